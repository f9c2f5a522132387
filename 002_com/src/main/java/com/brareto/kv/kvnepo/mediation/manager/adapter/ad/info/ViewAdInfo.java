package com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info;

/**
 * The information on a view ad that a handler hands to the host.
 */
public class ViewAdInfo {
}
