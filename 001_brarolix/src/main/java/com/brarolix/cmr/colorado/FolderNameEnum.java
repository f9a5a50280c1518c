/*
 * Maps each storage folder constant to a path string and, for the three content folders, to the
 * access type they serve; the other four carry null. getFolder finds a constant by its exact
 * constant name, not its path, and returns null when none matches.
 */
package com.brarolix.cmr.colorado;

import java.util.Arrays;
import java.util.List;

public enum FolderNameEnum {
	dataThumbs("thumbs", null),
	premiumContent("premium_content", AccessTypeEnum.PREMIUM),
	privateData("private_data", null),
	protectedContent("protected_content", AccessTypeEnum.PROTECTED),
	publicContent("public_content", AccessTypeEnum.PUBLIC),
	userContent("user_data", null),
	userThumbs("user_thumbs", null);
	
	public static final List<FolderNameEnum> FOLDERLIST = Arrays.asList(FolderNameEnum.values());
	
	private String path;
	private AccessTypeEnum accessTypeEnum;
	
	private FolderNameEnum(String path, AccessTypeEnum accessTypeEnum) {
		this.path = path;
		this.accessTypeEnum = accessTypeEnum;
	}
	
	public String getPath() {
		return path;
	}

	public AccessTypeEnum getAccessTypeEnum() {
		return accessTypeEnum;
	}

    public static FolderNameEnum getFolder(String name) {
        try {
            // A null name throws NullPointerException, which is not caught. Passing
            // "public_content" returns null, while "publicContent" finds the constant.
            return FolderNameEnum.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
