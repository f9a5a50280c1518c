/*
 * Declares the planner and lesson operations for RD14 content. It covers creating, cloning and
 * deleting planners; maintaining teaching and non-teaching days; and reading the table of contents
 * and lessons by unit, week and day. It also covers moving lessons through holding bins, attaching
 * and reordering lesson resources, and serving pushed, week-level and presentation content.
 * Several reads come in pairs: the Internal variant returns maps keyed by Integer, while the
 * public one returns Day-keyed maps, arrays or LessonContainer lists. Lesson placements are
 * addressed by LessonKey, and positions by Day or LessonLocation.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.colorado.LocateAssetsResult;
import com.brarolix.cmr.colorado.networks.AnswerVO;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.LanguageEnum;
import com.brarolix.mt.commons.util.DateRange;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.DateStringPair;
import com.brarolix.mt.commons.vo.StateEnum;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.springframework.util.Assert;

public interface RD14Service {
	
	enum Template {
		RD14T, 
		RD14S,
		;
	}
		
	
	
	Asset[] getInstructionGroups(long courseId);
	
	Asset getStateBrandingImage(long courseId, StateEnum state);
	
	
	
	
	Map<LocalDate,String> getDefaultHolidays(LocalDate start, LocalDate end);
	
	/**
	 * From here through resetWeek, the planner-changing calls return a LocalDate, except
	 * updateNonTeachingDay, which returns nothing; deletePlanner reports a boolean instead.
	 */
	LocalDate clonePlanner(long sourcePlannerId, long newPlannerId, LocalDate startDate, Collection<DateStringPair> nonTeachingDays);
	
	
	LocalDate createPlanner(long courseId, LocalDate startDate, Collection<DateStringPair> nonTeachingDays, StateEnum state);
	
	List<DateStringPair> getNonTeachingDays(long plannerId, DateRange range);
	
	LocalDate deleteNonTeachingDays(long plannerId, DateRange deletedVacationDates, Collection<DateStringPair> updatedNonTeachingDates);
	
	LocalDate addNonTeachingDays(long plannerId, Collection<DateStringPair> nonTeachingDates);
	
	void updateNonTeachingDay(long plannerId, DateStringPair holiday);
	
	
	/**
	 * dayOfWeek is a boxed Integer and so may be passed as null, unlike the int day taken by
	 * removeTeachingDay.
	 */
	LocalDate addTeachingDay(long plannerId, int unitNo, int weekNo, Integer dayOfWeek );
	
	LocalDate removeTeachingDay(long plannerId, int unitNo, int weekNo, int day); 
	
	LocalDate resetWeek(long plannerId, int week, int day);
		
	boolean deletePlanner(long plannerId);
	
	
	List<Unit> getTOCSnapshot(long plannerId);
	
	List<InstructionGroup> getInstructionGroupsSnapshot(long plannerId);
	
	List<Day> getDaysInWeek(long plannerId, int unitNo, int weekNo);
	
	List<Day> getDaysInRange(long plannerId, DateRange teacherRange);
	
	LocalDate getStartOfWeek(long plannerId, int unitNo, int weekNo);
	
	Day getTOCPosition(long plannerId, LocalDate date);


	
	/**
	 * Takes the same unit and week as getPlannerInternal but returns Day keys with Asset arrays
	 * instead of Integer keys with lists.
	 */
	Map<Day, Asset[]> getPlanner(long plannerId, int unitNo, int weekNo);
	
	Map<Integer, List<Asset>> getPlannerInternal(long plannerId, int unitNo, int weekNo);
	
	Asset[] getLessons(long plannerId, int unitNo, int weekNo, int dayNo);
	
	Map<Integer, List<Asset>> getLessonsInternal(long plannerId, int unitNo, int weekNo, int dayNo);
	
	/**
	 * Takes the same coordinates as getLessons plus a course id, and returns LessonContainer
	 * values that bundle location and resources with each lesson asset.
	 */
	List<LessonContainer> getLessonsAndResources(long plannerId, long courseId, int unitNo, int weekNo, int dayNo);
	
	List<LessonContainer> getLessonsAndResourcesInternal(long plannerId, long courseId, int unitNo, int weekNo, int dayNo);
		
	LocateAssetsResult getWeekResources(long plannerId, long courseId, int unitNo, int weekNo, Long filterChapter, Long filterTopic, Long filterLetter);
	
	
	Asset[] getComponentLessons(long plannerId, String componentCode, long courseId);
	
	/**
	 * Takes the placement as a LessonKey, whereas getLessonDetailsInternal takes the same three
	 * numbers unpacked as separate longs.
	 */
	LessonContainer getLessonDetails(long plannerId, LessonKey key, DetailLevelEnum detailLevel, boolean includeBladeResourceMappings, StateEnum state);
	
	Map<Integer, List<Asset>> getLessonDetailsInternal(long plannerId, long lessonAssetId, long mghDayAssetId,
			long copySeqNo, DetailLevelEnum detailLevel, boolean includeBladeResourceMappings);
	
	/**
	 * The only method here that declares a checked exception; a lesson that cannot be located is
	 * reported with a Reason.
	 */
	LessonKey getFirstLessonOccurrence(long plannerId, long lessonAssetId)
			throws LessonLocationException;
	
	/**
	 * Varargs lets callers pass any number of blade ids, including none.
	 */
	Map<Long, List<Asset>> getLessonBladeResources(StateEnum state, long... bladeAssetIds);
	
	/**
	 * The source and targetKey are both LessonKey values, and the destination is given as a Day
	 * plus a group asset id, the same parts that make up a LessonLocation.
	 */
	void moveLesson(long plannerId, LessonKey key, Day targetDay, long targetGroupAssetId, LessonKey targetKey);
	
	void putLessonInHoldingBin(long plannerId, LessonKey key);
	
	/**
	 * Takes a map from lesson key to LessonLocation, so each restored lesson brings its own unit,
	 * week, day and group.
	 */
	void restoreLessonsFromHoldingBin(long plannerId, Map<LessonKey, LessonLocation> lessonIndex);
	
	Map<Day, List<Asset>> getLessonsInHoldingBin(long plannerId, HoldingBinEnum holdingBin);
	
	Map<Integer, List<Asset>> getHoldingBinInternal(long plannerId, HoldingBinEnum holdingBin);

	
	
	/**
	 * mghDayAssetId is a boxed Long and may be null, unlike the primitive ids beside it;
	 * moveResourceBetweenLessons takes it the same way.
	 */
	void addResourceToLesson(long plannerId, long mgLessonAssetId, long resourceAssetId, boolean userAssociation, Long mghDayAssetId);
	
	void togglePresentationFlag(long plannerId, long mgLessonAssetId, long resourceAssetId, boolean inPresentation );
		
	void removeResourceFromLesson(long plannerId, long mgLessonAssetId, long resourceAssetId);
	
	void moveResourceBetweenLessons(long plannerId, long sourceMgLessonAssetId, long resourceAssetId, long targetMgLessonAssetId, Long mghDayAssetId);
	
	
	void replaceResourceAsset(long plannerId, long lessonAssetId, long oldResourceAssetId, long newResourceAssetId);
	
	void replaceLessonResources(long plannerId, long mgLessonAssetId, long[] resourceAssetIds);

	Map<Long, List<Asset>> retrieveLessonResources(long plannerId, long lessonAssetId);
	
	/**
	 * newIndex and presentationFlag are boxed, so either may be passed as null.
	 */
	void moveResourceWithinLesson(long plannerId, long mgLessonAssetId, long resourceAssetId, Long newIndex, Boolean presentationFlag);
	
	void reloadLessonResources(long plannerId, long mgLessonAssetId, StateEnum state);

	void reloadWeekResources(long plannerId, int unitNo, int weekNo, StateEnum state);
	
	VocablistAssocInfo getVocablistAssocInfo(long plannerId);
	
	
	
	Map<Integer, List<Asset>> getLessonsByConcept(long plannerId, int unitNo, int weekNo, long vocabListAssetId);
	
	Map<Integer, List<Asset>> getLessonsByConceptInternal(long plannerId, int unitNo, int weekNo, long vocabListAssetId);
	
	Asset[] getConceptsIDsUsedByLessons(long plannerId, long courseId, int unitNo, int weekNo, long productVer);
	
	
	
	List<PushedContent> getPushedContentTeacher(long courseId, int unitNo, int weekNo, PushedContent.CategoryEnum category);
	
	PushedContentDetails getPushedContentStudent(long plannerId, long courseId, int unitNo, int weekNo, PushedContent.CategoryEnum category, StateEnum state);
	
	PushedContentDetails getPushedContentById(final long courseId, final long pushedContentId, final StateEnum state);
	

	long cloneDefaultTeacherContent(long unitAssetId, long pushedContentId, String title);
	
	PushedContentDetails revertToDefaultTeacherContent(long unitAssetId, long pushedContentId);

	
	List<AnswerVO> getYourTurnNoteAnswers(long plannerId, int rangeStartDay , int rangeEndDay , long yourTurnAssetId);
	
	LocateAssetsResult getWeekResourcesForTeachers(long unitAssetId, long weekAssetId,
			int unitNo, int weekNo, Map<String, List<String>> filters,
			Long filterChapter, Long filterTopic);
	
	LocateAssetsResult getWeekResourcesForStudents(long unitAssetId, long weekAssetId,
			int unitNo, int weekNo, Map<String, List<String>> filters);
	
	Asset[] getAssetsFromBucket(long unitAssetId, long plannerId, long bucketId, 
			int unitNo, int weekNo, StateEnum state);
	
	List<Asset> getDefaultProjects(long unitAssetId, int unitNo, int weekNo);
	
	
	DateRange getPlannerEffectiveDates(long unitAssetId, int unitNo, int weekNo);
	
	List<LessonContainer> getDayPresentation(long plannerId, int unitNo, int weekNo, int dayOfWeek );
	
	LessonContainer getFirstPresentationAsset(long plannerId, int unitNo, int weekNo);
	
	/**
	 * Overloaded: the first form takes only a date range and returns an asset array, while the
	 * second adds unit and week and returns a LocateAssetsResult.
	 */
	Asset[] getIWBAssetsForUser(long unitAssetId, long userAssetId, DateRange studentRange);
	LocateAssetsResult getIWBAssetsForUser(long unitAssetId, long userAssetId,
			int unitNo, int weekNo, DateRange studentRange);
	LocalDate getFirstTeachingDay(long unitAssetId);
	
	void copyLesson(long plannerId, long[] lessonAssetIds, Integer unitNo, Integer weekNo, Integer dayNo);
	void deleteLesson(long plannerId, LessonKey key);
	
	Map<Long, Boolean> hasPlanner(long[] courseIds);
	
	
	
	/**
	 * Immutable value holding the unit and week a vocabulary list is assigned to, plus the book
	 * language; only the language is required to be non-null.
	 */
	class VocablistAssocInfo extends BaseVO {
		private static final long serialVersionUID = 1L;
		
		public final int unitNo;
		public final int weekNo;
		public final LanguageEnum bookLang;
		
		public VocablistAssocInfo(int assignedUnitNo, int assignedWeekNo, LanguageEnum bookLang) {
			this.unitNo = assignedUnitNo;
			this.weekNo = assignedWeekNo;
			Assert.notNull(bookLang, "bookLang is required");
			this.bookLang = bookLang;
		}
		
	}

	/**
	 * Each bin carries an int flag, 0 for STANDARD and 1 for FLOATING, exposed through getFlag.
	 */
	enum HoldingBinEnum {
		
		STANDARD(0),
		FLOATING(1);
		
		private int flag;
		
		private HoldingBinEnum(int flag) {
			Assert.notNull(flag);
			this.flag = flag;
		}
		
		public int getFlag() {
			return flag;
		}
	}
	
	/**
	 * Passed to getLessonDetails and getLessonDetailsInternal to choose between its two detail
	 * levels.
	 */
	enum DetailLevelEnum {
		LITE,
		FULL
	}
}
