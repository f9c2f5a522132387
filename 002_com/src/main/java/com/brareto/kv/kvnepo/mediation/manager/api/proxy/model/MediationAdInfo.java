package com.brareto.kv.kvnepo.mediation.manager.api.proxy.model;

/**
 * The mediation information on an ad that a handler hands to the host.
 */
public class MediationAdInfo {
}
