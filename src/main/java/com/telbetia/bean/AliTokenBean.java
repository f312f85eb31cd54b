/*
 * Serializable holder for a credential response. It keeps a request id, an assumed-role user with
 * its Arn and role id, and a credential set of access key id, key secret, security token and
 * expiration. Every value is a String. Both nested beans are static and Serializable, so the whole
 * tree is written along with the outer object.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class AliTokenBean implements Serializable {

    /**
     * Field names start with capitals and the accessors follow them; renaming a field changes the
     * default serialVersionUID and the name any field-name-based mapper reads.
     */
    private String RequestId;

    private AssumedRoleUserBean AssumedRoleUser;

    private CredentialsBean Credentials;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    /**
     * Holds the role user's Arn and AssumedRoleId strings, with plain accessors.
     */
    public static class AssumedRoleUserBean implements Serializable {
        private String Arn;
        private String AssumedRoleId;

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }
    }

    /**
     * Holds the four credential strings; nothing here checks that any of them is present.
     */
    public static class CredentialsBean implements Serializable {
        private String AccessKeySecret;
        private String AccessKeyId;
        /**
         * Expiration is kept as raw text; nothing in this class parses it or compares it with the
         * clock.
         */
        private String Expiration;
        private String SecurityToken;

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }
}
