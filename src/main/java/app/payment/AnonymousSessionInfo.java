/*
 * Immutable pair of a session DataItem and a local user id, with value equality so instances can
 * be compared or used as map keys.
 */
package app.payment;

import app.text.TextJoiner;

public final class AnonymousSessionInfo {

    public final DataItem session;

    public final String localUserId;

    public AnonymousSessionInfo(DataItem dataItem, String localUserId) {
        this.session = dataItem;
        this.localUserId = localUserId;
    }

    /**
     * Compares the sessions first and the ids only when the sessions match; both fields are
     * dereferenced here and in hashCode, so neither may be null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AnonymousSessionInfo) {
            AnonymousSessionInfo anonymousSessionInfo = (AnonymousSessionInfo) obj;
            if (this.session.equals(anonymousSessionInfo.session)) {
                return this.localUserId.equals(anonymousSessionInfo.localUserId);
            }
        }
        return false;
    }

    /**
     * Combines the two as session.hashCode() * 31 + localUserId.hashCode(), which agrees with
     * equals.
     */
    @Override
    public final int hashCode() {
        return this.localUserId.hashCode() + (this.session.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnonymousSessionInfo(session=");
        sb.append(this.session);
        sb.append(", localUserId=");
        return TextJoiner.appendAndClose(sb, this.localUserId, ')');
    }
}
