/*
 * Pairs a user id with a name. The middle-name argument is stored as the name's middle initial,
 * and the id doubles as the base object's id.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.NameVO;

/**
 * The simplest user info. 
 * 
 */
public class SimpleUserInfo extends BaseVOWithID {
  private static final long serialVersionUID = 1L;
      
  private NameVO name = new NameVO();
  public SimpleUserInfo(long userId, String firstName, String lastName, String middleName) {
    super(userId);
    name.setFirstName(firstName);
    name.setLastName(lastName);
    name.setMiddleInitial(middleName);
  }
  public long getUserId() {
    return this.id;
  }  
  public NameVO getName() {
    return this.name;
  }
  
}
