package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.BrowseResults;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.colorado.SSEntry;
import com.brarolix.cmr.colorado.UserAssetsRequest;
import com.brarolix.cmr.colorado.UserAssetsResult;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetEventWrapper;
import com.brarolix.cmr.vo.BookThemes;
import com.brarolix.cmr.vo.ProductThemesOptions;
import com.brarolix.mt.commons.util.DateRange;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.Namespace;
import com.brarolix.mt.commons.vo.StateEnum;

import gnu.trove.map.TLongObjectMap;
import gnu.trove.set.TLongSet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.validation.Errors;

/**
 * Service for user assets, class walls, standards, answers and comments.
 */
public interface NETworksService {

    ResLibFindResults findWithin(ResLibFindRequest request);

    ResLibFindResults findWithinIDsOnly(ResLibFindRequest request);

    enum UserRole
    {
        TEACHER,
        STUDENT
    }

    enum UserAssetsSortOrder
        {
            /**
             * Each constant carries the name used for the sort column in the database; callers
             * read it through getDbName.
             */
            LAST_MOD_DATE("LAST_MOD"),
            CREATED_DATE("CREATED"),
            TITLE("TITLE");

            private String dbName;

            UserAssetsSortOrder(String dbName)
            {
                this.dbName = dbName;
            }

            public String getDbName() {
                return dbName;
            }
        }

    /**
     * User assets clone response
     */
    static class CloneResponse extends BaseVO {
        private static final long serialVersionUID = 1L;

        // The asset generated when copied
        public final long rootAssetId;

        public final long displayedAssetId;

        public CloneResponse(long rootAssetId, long displayAssetId) {
            this.rootAssetId = rootAssetId;
            this.displayedAssetId = displayAssetId;
        }
    }

    /**
     * Clones a user asset
     *
     * @param assetId ID of asset to be cloned
     * @param userId ID of user owning the asset
     * @param newName optional
     *
     * @return the ids of the cloned root asset and the displayed asset
     */
    CloneResponse cloneAssetForUser(long assetId, long userId,
            long lessonId, String newName, Long classId, boolean batchMode);

    /**
     * May throw IOException while copying the ebook data; the boolean reports whether the copy was
     * made.
     */
    boolean cloneEbookDataForLesson(long assetId, long targetLessonId,
            long nodeIdCache, long classId, long userId) throws IOException;

    void changeLessonForCustAsset(long id, long userId);

    /**
     * Add child node object for user
     *
     * @param assetEventVO AssetEventVO
     *
     * @return long id
     */
    long addUserChildNode(AssetEventWrapper assetEventVO);

    Errors editUserAsset(AssetEventWrapper userEditVO);

    /**
     * Retrieves the user assets based on the MGHAsset
     *
     * @return map of userAssetId, parentId
     */
    Map<Long, String> getUserAssetsBasedOnMGHAsset(long userId, long mghAssetId, Long lessonId);

    Map<Long, String> getUserAssetsBasedOnMGHAsset(long userId, long mghAssetId);

    /**
     * Deletes a subtree
     *
     * @param deleteVO AssetEventVO
     */
    int deleteUserSubTree(AssetEventWrapper deleteVO);

    /**
     * Moves a subtree to a new parent
     */
    void moveUserChild(AssetEventWrapper userMoveVO);

    /**
     * Associate assets target
     *
     * @param assetsVO AssetEventVO
     */
    int associateUserAssets(AssetEventWrapper assetsVO);

    /**
     * Disassociate assets target
     *
     * @param assetsVO AssetEventVO
     */
    int disassociateUserAssets(AssetEventWrapper assetsVO);

    /**
     * Replace associated assets
     *
     * @param assetsVO AssetEventVO
     */
    int replaceUserAssociated(AssetEventWrapper assetsVO);

    /**
     * Registers a set of assets for a user. Their container folder namespace is provided
     * and then optional parent folder and other arguments.
     * @param userId Required.
     * @param namespace Required.
     */
    UserAssetsRegistrationResult
    registerUserAssets(long userId, Namespace namespace, Map<String, URL> assetURLs);

    /**
     * The overloads add an optional parent folder, lesson and class; nulls leave each of them
     * unset.
     */
    UserAssetsRegistrationResult
    registerUserAssets(long userId, Namespace namespace, Map<String, URL> assetURLs, Long parentId, Long lessonId);

    UserAssetsRegistrationResult
    registerUserAssets(long userId, Namespace namespace, Map<String, URL> assetURLs, Long parentId, Long lessonId, Long classId);

    Asset retrieveUserAsset(long assetId);

    Asset[] retrieveTeacherAssets(long teacherId, Namespace namespace);

    Asset[] retrieveStudentAssets(long studentId, Namespace namespace);

    UserAssetsResult retrieveUserAssets(UserAssetsRequest request, Namespace namespace);

    /**
     * Retrieve the student's assets from folders shared through tasks.
     */
    Asset[] retrieveStudentTaskAssets(long studentId, Namespace namespace);

    /**
     * Looks up by folder directly instead of by namespace.
     */
    Asset[] retrieveStudentTaskAssets(long studentId, long folderId);

    Asset[] retrieveStudentTaskAssets(long studentId, Namespace namespace, long taskId);

    Asset[] retrieveStudentAssetsByDate(long studentId, long classId, DateRange dateRange);

    void promoteToClassWall(long assetId);

    void removeFromClassWall(long assetId);

    void approveOrDenyClassWallPromotion(long assetId, boolean approved, boolean reuse);

    void approveOrDenyClassWallPromotion(long assetId, boolean approved);

    /**
     * Array forms apply one decision to every listed asset.
     */
    void approveOrDenyClassWallPromotion(long[] assetId, boolean approved, boolean reuse);

    void approveOrDenyClassWallPromotion(long[] assetId, boolean approved);

    Asset[] getClassWallForStudent(long studentUserId, Namespace namespace, boolean filterByClosedTasks);

    Asset[] getClassWallForClass(long classId, Namespace namespace, boolean filterByClosedTasks);

    /**
     * A null taskId or lessonId means no filter on that field.
     */
    int getPendingClassWallApprovalCount(long teacherId, Long taskId, Long lessonId);

    String getUserAssetStatus(long userAssetId);

    /**
     * The returned array is the folder's statistics as raw numbers.
     */
    long[] statUserFolder(long assetId);

    long[] statUserFolder(long studentId, UserRole studentRole, String strTaskId, Namespace namespace);

    int changeUserAssociationType(long userId, Map<Long,AssociationTypeEnum> childMap);

    TLongObjectMap<SSEntry> getStateStandardsInfo(TLongSet idSet);

    /**
     * Same lookup as getStateStandardsInfo but bypasses any caching.
     */
    TLongObjectMap<SSEntry> getStateStandardsInfoNoCache(TLongSet idSet);

    SSEntry getStateStandardInfo(long stdId);

    BrowseResults searchByStateStd(SSBrowseRequest ssBrowseRequest);

    BrowseResults searchByStateStdIDsOnly(SSBrowseRequest ssBrowseRequest);

    /**
     * Returns facet values within the resource library for the given content area.
     *
     * @return List of product attributes
     */
    List<String> getFacetWithinResLib(ContentAreaEnum contentArea, long studentId, long assetId, StateEnum state);

    /** List of strings to show on productthemes facet */
    ProductThemesOptions getProductThemesOptions(ContentAreaEnum area, String product);

    /**
     * This returns the book Themes that is associated with a book
     */
    BookThemes retrieveBookThemes(long bookId);

    /**
     * This updates the booktheme
     */
    void replaceBookThemes(AssetEventWrapper assetsVO);

    /**
     * Saves the user's answer to the given question
     */
    void saveAnswer(long userId, long assetId, Namespace namespace, String answerText) throws UnsupportedEncodingException;
    /**
     * Same as the overload above, but also records the page on which the answer was given.
     */
    void saveAnswer(long userId, long assetId, Namespace namespace, String answerText, String pageId)
            throws UnsupportedEncodingException;

    /**
     * Retrieves student's answer for the list of question ID passed as parameter
     */
    Map<Long, AnswerVO> getStudentAnswers(long[] questionIDs, long userId, Namespace namespace);
    /**
     * Lists a user's answers inside a date range rather than looking them up by question ids.
     */
    List<AnswerVO> getStudentAnswers(long userId, Namespace namespace, DateRange dateRange);

    int regenerateBreadcrumbTreeByCourse(long courseId);

    /**
     * Recomputes the available teaching levels for the specified sharing course.
     * @param courseId id of sharing course
     * @return A pair of string lists
     */
    Pair<List<String>, List<String>> regenerateAvailableTeachingLevels(long courseId);

    /**
     * The webcontext for the microsite app of the given student.
     * @param studentId used for finding the course and institution
     * @return String url
     */
    String getMicrositeWebContext(long studentId);

    /**
     * Deletes a user asset of the given student.
     *
     * @param studentId ID
     * @param assetId ID of asset to be deleted
     */
    void deleteUserAsset(long studentId, long assetId);

    /**
     * Deletes assets from a student's account by user-specific keys.
     *
     * @param assetKeys Keys uniquely identifying a user's copy of the asset.
     * @param studentId The owner of all the assets identified by the keys.
     */
    int deleteUserAssets(String[] assetKeys, long studentId);

    /**
     * Post a comment
     * @param comment the comment to post
     * @return The ID of the newly posted comment
     */
    long postComment(CommentVO comment);

    /**
     * The author flag lets the implementation treat teacher comments differently from student
     * ones.
     */
    long postComment(CommentVO comment, boolean authorIsTeacher);

    void approveOrDenyComment(long commentId, boolean approved);

    /**
     * Applies one approval decision to every listed comment.
     */
    void approveOrDenyComments(long[] commentIds, boolean approved);

    void deleteComment(long commentId);

    void updateComment(long commentId, String text);

    /**
     * Returns a Map with visibleToAll as key and CommentVOs as values
     */
    Map<Boolean, List<CommentVO>> getComments(Namespace namespace, long userId, long assetId, Boolean visibleToAll);

    /**
     * Fetches pending comments in teacher's courses.
     */
    List<CommentVO> getPendingComments(long adminTeacherId);

    /**
     * Get the number of pending comments for a teacher.
     */
    int getPendingCommentsCount(long adminTeacherId, Long classId, Long taskId);

    /**
     * Retrieves the MGHAsset associated with the given user asset
     * @param userAssetId The UserAsset id passed
     * @return The mghassetId
     */
    Long getMGHAssetBasedOnUserAsset(long userAssetId);

    /**
     * The paging and backup options are passed as strings; null for shared or parentAssetId means
     * no filter on that field.
     */
    Asset[] getStudios(
            long studentUserId, boolean filterByClosedTasks, Set<String> itemTypes, Boolean shared,
            Long parentAssetId, Namespace ns, String mghAssetIdOffsetAndLimit, String fetchEntireHierarchyForBackup);

    /**
     * Retrieves custom lesson plans that are shared in the shared planner with the given class.
     */
    Asset[] retrieveCustomLessonsFromSharedPlanner(long assetId, long classId, DateRange dbDateRange);
}
