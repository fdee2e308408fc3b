/*
 * Holds one guide-clean row. Its fields are set directly and read through getters; the click
 * listener uses the intent, title and status.
 */
package storage;

import android.content.Intent;

import category.FileCategory;

import utils.AppUtils;

public final class GuidCleanItem {
    public String content;
    public Intent intent;
    public String title;
    /**
     * -1 until assigned, and status starts as DEFALUT.
     */
    public int type = -1;
    public FileCategory status = FileCategory.DEFALUT;

    /**
     * The getters for content, intent and title never return null. For a null field, they call
     * throwUninitialized, and the trailing throw null guarantees the method ends by throwing.
     */
    public final String getContent() {
        String str = this.content;
        if (str != null) {
            return str;
        }
        AppUtils.throwUninitialized("content");
        throw null;
    }

    public final int getType() {
        return this.type;
    }

    public final Intent getIntent() {
        Intent intent2 = this.intent;
        if (intent2 != null) {
            return intent2;
        }
        AppUtils.throwUninitialized("intent");
        throw null;
    }

    public final String getTitle() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        AppUtils.throwUninitialized("title");
        throw null;
    }

    public final FileCategory getStatus() {
        return this.status;
    }
}
