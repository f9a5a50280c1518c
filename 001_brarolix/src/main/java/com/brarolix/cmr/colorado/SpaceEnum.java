/*
 * Names storage spaces. Only MAINREPOSITORY and USERREPOSITORY carry a repository name;
 * getRepositoryName returns null for the two staging spaces.
 */
package com.brarolix.cmr.colorado;

public enum SpaceEnum {
  EBOOKSTAGING,
  BULKSTAGING,
  MAINREPOSITORY("repository"), 
  USERREPOSITORY("user_repository");
  
  private String repositoryName; 
  
  private SpaceEnum() {
  }
  
  private SpaceEnum(String repositoryName) {
    this.repositoryName = repositoryName;
  }
  
  public String getRepositoryName() {
    return repositoryName;
  }
}
