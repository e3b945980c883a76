package com.sellerex.titan;

import com.helpshift.support.Metadata;
import com.helpshift.support.MetadataCallable;
import com.helpshift.support.Support;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the SDK's metadata provider: each conversation gets the metadata and tags
 * set at that moment.
 */
class MetadataCallbackRunnable implements Runnable, MetadataCallable {
    public void run() {
        Support.setMetadataCallback(this);
    }

    public Metadata call() {
        Map<String, Object> data = new HashMap<String, Object>(HelpshiftTitan.metadata);
        if (HelpshiftTitan.metadataTags.length > 0) {
            data.put("hs-tags", HelpshiftTitan.metadataTags);
        }
        return new Metadata(data);
    }
}
