package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

/**
 * The theme options of a product.
 */
public class ProductThemesOptions extends BaseVO {
    /**
     * The class declares no fields of its own, so BaseVO's reflective equals has none to compare.
     */
    private static final long serialVersionUID = 1L;
}
