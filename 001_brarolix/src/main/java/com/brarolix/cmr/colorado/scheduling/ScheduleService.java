package com.brarolix.cmr.colorado.scheduling;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Interface that defines the behavior for a service that provides schedule functionality.
 * 
 */
public interface ScheduleService {

    /**
     * The serial version ID.
     */
    long serialVersionUID = 1L;

    /**
     * Creates a new non-teaching event for the given non-teaching event with the corresponding time blocks created for the duration of the
     * event.
     * 
     * @param nonTeachingEvent
     *            The non-teaching event to be created.
     * @throws ScopeException
     *             if {@link NonTeachingEventVO#userId} within the <code>nonTeachingEvent</code> is not provisioned to the current application
     *             management scope.
     * @return The ID of the new non-teaching event.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     * @throws ValidationException
     *             if the non-teaching schedule event has a name that exceeds the maximum name length.
     */
    long createNonTeachingEvent(NonTeachingEventVO nonTeachingEvent);

    /**
     * Updates the non-teaching event and its corresponding time blocks.
     * 
     * @param eventVO
     *            the {@link NonTeachingEventVO}
     * @throws ScopeException
     *             if {@link NonTeachingEventVO#userId} within the <code>nonTeachingEvent</code> is not provisioned to the current application
     *             management scope.
     * @return <code>true</code> if the non-teaching event update succeeded, <code>false</code> if the event did not exist.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean updateNonTeachingEvent(NonTeachingEventVO eventVO);

    /**
     * Deletes the non-teaching event of the given ID and its corresponding time blocks.
     * 
     * @param nonTeachingEventId
     *            The ID of the non-teaching event to delete.
     * @return true if the non-teaching event was deleted; false if it did not exist.
     * @throws ScopeException
     *             if the non-teaching event specified exists in the data store and <emphasis>its</emphasis>
     *             {@link NonTeachingEventVO#userId} is not provisioned to the current application management scope.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean deleteNonTeachingEvent(long nonTeachingEventId);

    /**
     * Retrieves a non-teaching event by user and ID.
     * 
     * @param nonTeachingEventId
     *            The non-teaching event ID for which to retrieve the corresponding non-teaching event.
     * @throws ScopeException
     *             if the non-teaching event specified exists in the data store and <emphasis>its</emphasis>
     *             {@link NonTeachingEventVO#userId} is not provisioned to the current application management scope.
     * @return The non-teaching event, or null if it doesn't exist.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    NonTeachingEventVO getNonTeachingEvent(long nonTeachingEventId);

    /**
     * Gets the non-teaching event(s) for a schedule within a specific interval.
     * 
     * @param userId
     *            The user ID of the schedule to retrieve non-teaching events for.
     * @param start
     *            The start date of the time period to load non-teaching events for.
     * @param end
     *            The end date of the time period to load non-teaching events for.
     * @throws ScopeException
     *             per {@link #getNonTeachingEvent(long)}
     * @return The ordered collection of non-teaching events.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<NonTeachingEventVO> getNonTeachingEvents(long userId, LocalDate start, LocalDate end);

    /**
     * Creates a new milestone.
     * 
     * @param milestone
     *            The milestone to be created.
     * @throws ScopeException
     *             if {@link MilestoneVO#userId} within the <code>milestone</code> is not provisioned to the current application management
     *             scope.
     * @return The ID of the new milestone.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     * @throws ValidationException
     *             if the milestone has a name that exceeds the maximum name length.
     */
    long createMilestone(MilestoneVO milestone);

    /**
     * Updates the milestone.
     * 
     * @param milestone
     *            the {@link MilestoneVO}
     * @throws ScopeException
     *             if {@link MilestoneVO#userId} within the <code>milestone</code> is not provisioned to the current application management
     *             scope.
     * @return <code>true</code> if the milestone update succeeded, <code>false</code> if the milestone did not exist.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean updateMilestone(MilestoneVO milestone);

    /**
     * Deletes the milestone of the given ID.
     * 
     * @param milestoneId
     *            The ID of the milestone to delete.
     * @return true if the milestone was deleted; false if it did not exist.
     * @throws ScopeException
     *             if the milestone specified exists in the data store and <emphasis>its</emphasis>
     *             {@link MilestoneVO#userId} is not provisioned to the current application management scope.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean deleteMilestone(long milestoneId);

    /**
     * Retrieves a milestone by ID.
     * 
     * @param milestoneId
     *            The ID of the milestone to retrieve.
     * @throws ScopeException
     *             if the milestone specified exists in the data store and <emphasis>its</emphasis>
     *             {@link MilestoneVO#userId} is not provisioned to the current application management scope.
     * @return The milestone, or null if it doesn't exist.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    MilestoneVO getMilestone(long milestoneId);

    /**
     * Gets the milestones for a schedule within a specific interval.
     * 
     * @param userId
     *            The user ID of the schedule to retrieve milestones for.
     * @param start
     *            The start date of the time period to load milestones for.
     * @param end
     *            The end date of the time period to load milestones for.
     * @throws ScopeException
     *             per {@link #getMilestone(long)}
     * @return The ordered collection of milestones.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<MilestoneVO> getMilestones(long userId, LocalDate start, LocalDate end);

    /**
     * Creates a new TimeBlockTemplate along with all of its corresponding TimeBlocks.
     * 
     * @param template
     *            The time block template to create.
     * @return The ID of the new time block template.
     * @throws ScopeException
     *             if {@link TimeBlockTemplateVO#userId} within the <code>template</code> is not provisioned to the current application scope.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     * @throws ValidationException
     *             if the given TimeBlockTemplate of the given date interval will create too many time blocks
     */
    long createTimeBlockTemplate(TimeBlockTemplateVO template);

    /**
     * Updates the TimeBlockTemplate and recreates all of the associated time blocks.
     * 
     * @param template
     *            The time block template to update.
     * @throws ScopeException
     *             if {@link TimeBlockTemplateVO#userId} within the <code>template</code> is not provisioned to the current application
     *             management scope.
     * @return true if the time block template was updated and its time blocks are regenerated; false if the template does not exist in the
     *         data store.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     * @throws ValidationException
     *             if the given TimeBlockTemplate of the given date interval will create too many time blocks
     */
    boolean updateTimeBlockTemplate(TimeBlockTemplateVO template);

    /**
     * Retrieves the collection of time block templates for the given user ID and start date and end date, both of which are optional.
     * 
     * @param userId
     *            The user ID for the time block templates to be retrieved.
     * @param start
     *            The optional start date for the time block templates to be retrieved.
     * @param end
     *            The optional end date for the time block templates to be retrieved.
     * @return The ordered collection of time block templates, in order by name.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<TimeBlockTemplateVO> getTimeBlockTemplates(long userId, LocalDate start, LocalDate end);

    /**
     * Retrieves a TimeBlockTemplate with the given template ID.
     * 
     * @param templateId
     *            The ID of the template for which to load the user's template.
     * @return The TimeBlockTemplate with the given template ID or null if the given ID does not exist.
     * @throws ScopeException
     *             if the time block template specified exists in the data store and <emphasis>its</emphasis>
     *             {@link TimeBlockTemplateVO#userId} is not provisioned to the current application management scope.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    TimeBlockTemplateVO getTimeBlockTemplate(long templateId);

    /**
     * Deletes the time block template with the given template ID and all of the time blocks associated with it.
     * 
     * @param templateId
     *            The ID of the time block template to be deleted.
     * @return true if the time block template was deleted; false if it did not exist.
     * @throws ScopeException
     *             if the time block template specified exists in the data store and <emphasis>its</emphasis>
     *             {@link TimeBlockTemplateVO#userId} is not provisioned to the current application management scope.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean deleteTimeBlockTemplate(long templateId);

    /**
     * Updates the data of the given time block.
     * 
     * @param block
     *            The time block to be updated.
     * @return true if the time block was found and updated successfully, otherwise false.
     * @throws ScopeException
     *             if the time block specified exists in the data store and <emphasis>its</emphasis> {@link TimeBlockVO#userId} is not
     *             provisioned to the current application management scope.
     * @throws ValidationException
     *             if the given TimeBlock's name exceeds the maximum length.
     */
    boolean updateTimeBlock(TimeBlockVO block);

    /**
     * Gets time blocks from a user's schedule per the parameters given in a date interval or time block ID or both.
     * 
     * @param timeBlockRequestVO
     *            The {@link TimeBlockRequestVO} specifying the criteria for which time blocks should be retrieved.
     * @throws ScopeException
     *             per {@link #getTimeBlock(TimeBlockRequestVO)}
     * @return The sorted collection of time blocks by date and by start time in ascending order.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<TimeBlockVO> getTimeBlocks(TimeBlockRequestVO timeBlockRequestVO);

    /**
     * Gets a single time block at the given time block ID or date from a user's schedule.
     * 
     * @param request
     *            The {@link TimeBlockRequestVO} specifying the criteria for which time blocks should be retrieved.
     * @throws ScopeException
     *             if the time block specified exists in the data store and <emphasis>its</emphasis> {@link TimeBlockVO#userId} is not
     *             provisioned to the current application management scope.
     * @return The time block found or null if a time block was not found at the give parameters.
     * @throws IllegalArgumentException
     *             if neither the userId and nor the timeBlockId parameters are specified.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    TimeBlockVO getTimeBlock(TimeBlockRequestVO request);

    /**
     * Gets a count of time blocks for a user's schedule with the given time block status and date.
     * 
     * @param userId
     *            The ID of the user whose time blocks should be counted.
     * @param statusId
     *            The time block status ID.
     * @param start
     *            The optional start date.
     * @param end
     *            The optional end date.
     * @return The number of time blocks corresponding to the given parameters.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    int getTimeBlockCount(final Long userId, final Long statusId, final LocalDate start, final LocalDate end);

    /**
     * Gets the next time block relative to the one specified by the time block ID in the given request.
     * 
     * @param request
     *            The {@link TimeBlockRequestVO} specifying the criteria for which time blocks should be retrieved.
     * @throws ScopeException
     *             if the time block specified exists in the data store and <emphasis>its</emphasis> {@link TimeBlockVO#userId} is not
     *             provisioned to the current application management scope.
     * @throws NullPointerException
     *             if the time block ID was not provided in the <code>request</code>.
     * @return The next time block or null.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    TimeBlockVO getNextTimeBlock(TimeBlockRequestVO request);

    /**
     * Gets the previous time block relative to the one specified by the time block ID in the given request.
     * 
     * @param request
     *            The {@link TimeBlockRequestVO} specifying the criteria for which time blocks should be retrieved.
     * @throws ScopeException
     *             if the time block specified exists in the data store and <emphasis>its</emphasis> {@link TimeBlockVO#userId} is not
     *             provisioned to the current application management scope.
     * @throws NullPointerException
     *             if the time block ID was not provided in the <code>request</code>.
     * @return The previous time block or null.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    TimeBlockVO getPreviousTimeBlock(TimeBlockRequestVO request);

    /**
     * Checks for lesson plans associated with time blocks starting at the given date for the given number of days.
     * 
     * @param userId
     *            The user ID.
     * @param start
     *            The start date of the date interval.
     * @param numberOfDays
     *            The number of days in the date interval.
     * @return true if lesson plans were found; false otherwise.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    boolean checkForLessonPlans(long userId, LocalDate start, int numberOfDays);

    /**
     * Retrieves a list of the unique intervals defined by the time block templates. Returns a list of {@link ScheduleDateIntervalVO}s with
     * all of the time block dates combined into a single sorted list and with duplicates removed.
     * 
     * @param userId
     *            The user ID of the schedule whose template intervals are sought.
     * @throws ScopeException
     *             per {@link #getTimeBlockTemplates(long, LocalDate, LocalDate)}
     * @return The collection of unique intervals defined by the time block templates.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<ScheduleDateIntervalVO> getUniqueTimeBlockTemplateIntervals(long userId);

    /**
     * Gets schedule data for a specific date.
     * 
     * @param request
     *            The {@link DayRequestVO} specifying the dates and associated data to pull together for each day requested.
     * @throws ScopeException
     *             If the user ID passed is not provisioned to the current application management scope.
     * @return The matching day with no additional data.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    ScheduleDayVO getDay(DayRequestVO request);

    /**
     * Gets a collection of daily schedule ViewVOs based on the parameters in a given request.
     * 
     * @param request
     *            The {@link DayRequestVO} specifying the dates and associated data to pull together for each day requested.
     * @throws ScopeException
     *             If the user ID passed is not provisioned to the current application management scope.
     * @return The sorted collection of days.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    List<ScheduleDayVO> getDays(DayRequestVO request);

    /**
     * Updates the schedule day per the given view.
     * 
     * @param scheduleDayVO
     *            The schedule day view.
     * @throws ScopeException
     *             If the user ID passed is not provisioned to the current application management scope.
     */
    void updateDay(ScheduleDayVO scheduleDayVO);

    /**
     * Gets the total number of teaching days in a schedule.
     * 
     * @param userId
     *            The user ID.
     * @return The number of days in the user's schedule.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    int getCourseDuration(long userId);

    /**
     * Associates a schedule asset to the given time block ID.
     * 
     * @param scheduleAsset
     *            the {@link ScheduleAssetRequestVO} containing the schedule asset and time block IDs to associate.
     * @throws ValidationException
     *             if the time block ID does not exist.
     * @throws org.springframework.dao.DataIntegrityViolationException
     *             if the asset ID does not exist.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    void associateAsset(ScheduleAssetRequestVO scheduleAsset);

    /**
     * Disassociates schedule assets to the asset ID and targeted schedule day(s) or time block. If the target time block ID is specified,
     * then the assets are disassociated from time block. If the target time block ID is not specified, then the assets are disassociated
     * from the day. If the target number of days is specified, then the assets are repeated over the number of days starting from the asset
     * ID and targeted time block or day.
     * 
     * @param scheduleAsset
     *            The {@link ScheduleAssetRequestVO} containing the schedule asset ID and target IDs to disassociate.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    void disassociateAssets(ScheduleAssetRequestVO scheduleAsset);

    /**
     * Moves the schedule assets of the given time blocks to the target time block.
     * 
     * @param userId
     *            The user ID of the schedule to which the time blocks belong.
     * @param toTimeBlockId
     *            The ID of the time block the assets are moved to.
     * @param fromTimeBlockIds
     *            The IDs of the time blocks the assets are moved from.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    void moveAssets(long userId, long toTimeBlockId, long[] fromTimeBlockIds);

    /**
     * Pushes all assets by the specified number of days for the given user ID and date of origin date.
     * 
     * @param userId
     *            The user ID.
     * @param dayOfOriginId
     *            The date of origin which is the day before the first day that the assets will be pushed to.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    void pushAssets(long userId, long dayOfOriginId);

    /**
     * Pulls all assets by the specified number of days for the given user ID and start date within the date interval of the interest.
     * 
     * @param userId
     *            The user ID.
     * @param firstDayId
     *            The first day whose assets will be pulled.
     * @throws org.springframework.dao.DataAccessException
     *             if an error occurs while reading from or writing to the data store.
     */
    void pullAssets(long userId, long firstDayId);

    /**
     * Removes all schedule data for the given <code>userId</code>.
     * 
     * @param userId
     *            The user ID.
     */
    void purgeSchedule(long userId);
}
