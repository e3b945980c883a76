package com.helpshift.support;

/**
 * Stand-in for the Helpshift SDK's metadata provider, which no registry serves: the SDK asks it
 * for the metadata to attach when a conversation starts.
 */
public interface MetadataCallable {
    Metadata call();
}
