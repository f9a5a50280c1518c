/*
 * Lists four kinds of embedded link as bare constants with no data or behaviour.
 */
package com.brarolix.cmr.colorado;

public enum EmbeddedLinkClassEnum {

    simpleAsset, complexAsset, stateStandard, concept;
}
