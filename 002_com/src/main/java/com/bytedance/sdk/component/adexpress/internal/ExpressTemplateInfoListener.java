package com.bytedance.sdk.component.adexpress.internal;

import org.json.JSONObject;

/**
 * Supplies the template of a render request when it is first asked for.
 */
public interface ExpressTemplateInfoListener {
    JSONObject getTemplateInf();
}
