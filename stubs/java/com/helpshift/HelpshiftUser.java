package com.helpshift;

/**
 * Stand-in for the Helpshift SDK's user (identifier, email, name), which no registry serves.
 */
public final class HelpshiftUser {
    private final String identifier;
    private final String email;
    private final String name;

    HelpshiftUser(Builder builder) {
        identifier = builder.identifier;
        email = builder.email;
        name = builder.name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public static final class Builder {
        final String identifier;
        final String email;
        String name;

        public Builder(String identifier, String email) {
            this.identifier = identifier;
            this.email = email;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public HelpshiftUser build() {
            return new HelpshiftUser(this);
        }
    }
}
