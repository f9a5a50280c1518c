package com.brarolix.cmr.colorado.bookmarks;

import com.brarolix.cmr.vo.BookmarkVO;
import com.brarolix.mt.commons.vo.Namespace;

import java.util.List;

/**
 * The domain level service for managing bookmarks. 
 *
 */
public interface BookmarkService {

  /**
   * Stores a new bookmark for the specified user.
   * 
   * @param assetID the ID of the asset
   * @param userID the user ID
   * @param namespace the namespace of the bookmark
   */
  public abstract void storeBookmark( long assetID, long userID, Namespace namespace );

  /**
   * Lists the bookmarks of a user.
   * 
   * @param userID the user's ID
   * @param namespace a list of allowed namespaces
   * @param start the start index for paging
   * @param count the number of bookmarks to return
   * @return the bookmark property vector
   */
  public abstract BookmarkVO[] getBookmarks( long userID, List< String > namespace, int start, int count );

  /**
   * Lists the bookmarks of a user.
   * 
   * @param userID the user's ID
   * @param namespace the namespace
   * @return the bookmark array
   */
  public abstract BookmarkVO[] getBookmarks( long userID, Namespace namespace );

  /**
   * Deletes the specified bookmarks. The one on 'assetID' is deleted from the table.
   * 
   * @param assetID the asset ID
   * @param userID the user ID
   * @param namespace tbe namespace
   * @return true if successful (i.e., the bookmark was deleted) and false otherwise
   */
  public abstract boolean deleteBookmark( long assetID, long userID, Namespace namespace );
  
  /**
   * Deletes the user's bookmark on the specified asset, regardless of namespace.
   */
  public abstract boolean deleteBookmark( long assetID, long userID );

  /**
   * Deletes the bookmark specified by the identifier.
   * 
   * @param id the bookmark identifier
   * @return true if successful and false otherwise
   */
  public abstract boolean deleteBookmark( long id );
}
