package com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info;

/**
 * The information on a VR video ad that a handler hands to the host.
 */
public class RdVrAdInfo {
}
