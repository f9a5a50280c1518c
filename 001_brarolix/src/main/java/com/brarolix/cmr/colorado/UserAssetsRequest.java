package com.brarolix.cmr.colorado;

import com.brarolix.cmr.colorado.networks.NETworksService;

/**
 * Represents a request for the assets of a given user.
 * 
 */
public class UserAssetsRequest extends LocateAssetsRequest {

  private static final long serialVersionUID = 1L;

  private NETworksService.UserRole role;
  private NETworksService.UserAssetsSortOrder uaSortOrder;
  
  
  /**
   * Default constructor.
   */
  public UserAssetsRequest(){
    super();
  }
  
  /**
   * Creates a request for the assets of the given user.
   * 
   * @param userId the user id
   * @param role the role of the user
   * @param startRow first row
   * @param toRow last row
   * @param sortOrder may be NULL, then a default depending on the role is used.
   */
  public UserAssetsRequest(long userId, NETworksService.UserRole role, int startRow,
      int toRow, NETworksService.UserAssetsSortOrder sortOrder) {
    // Starts with no init, PUBLIC visibility and no query or filter; the user id is set right
    // after.
    super(LocateAssetsRequest.InitEnum.NOTHING, startRow, toRow, ShowInSearchEnum.PUBLIC, null, null);
    setUserId(userId);
    
    this.role = role;
    
    //default the sort order if none specified
    if(sortOrder == null){
      // Only TEACHER defaults to last-modified order; every other role, null included, gets
      // created-date order.
      if(role == NETworksService.UserRole.TEACHER){
        sortOrder = NETworksService.UserAssetsSortOrder.LAST_MOD_DATE;
      } else {
        sortOrder = NETworksService.UserAssetsSortOrder.CREATED_DATE;
      }
    }
    this.uaSortOrder = sortOrder;
    
    //validate
    validate(); 
  }
   
  public NETworksService.UserRole getRole() {
    return role;
  }
    
  public NETworksService.UserAssetsSortOrder getUaSortOrder() {
    return uaSortOrder;
  }
   
}
