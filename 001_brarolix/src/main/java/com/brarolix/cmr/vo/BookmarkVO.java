/*
 * Bookmark value; equality, hash and order go by its class and id.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

/**
 * A user's bookmark.
 */
public class BookmarkVO extends BaseVOWithID {
    private static final long serialVersionUID = 1L;

    public BookmarkVO(long id) {
        super(id);
    }
}
