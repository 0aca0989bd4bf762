// Stand-in for the comScore SDK's PublisherConfiguration: a publisher id with its persistent labels.
package com.comscore;

import java.util.Map;

public class PublisherConfiguration {
    private final String description;

    private PublisherConfiguration(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {
        private String publisherId;
        private Map<String, String> persistentLabels;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> persistentLabels) {
            this.persistentLabels = persistentLabels;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration("publisherId=" + publisherId + " persistentLabels=" + persistentLabels);
        }
    }
}
