package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * The VO class for a TimeBlockTemplate.
 */
public class TimeBlockTemplateVO extends BaseVOWithID {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user ID.
     */
    private final long userId;

    /**
     * The name of the template.
     */
    private String name;

    /**
     * The color of the template.
     */
    private String color;

    /**
     * The {@link ScheduleDateIntervalVO} for which the time blocks within this template will be generated.
     */
    private ScheduleDateIntervalVO dates;

    /**
     * The ordered collection of {@link TimeBlockTemplateDayVO}s for this template.
     */
    private final Map<DayOfWeekEnum, TimeBlockTemplateDayVO> templateDays;

    /**
     * Constructor.
     * 
     * @param theId
     *            The unique ID.
     * @param anUserId
     *            The user ID. Must be a positive value.
     */
    public TimeBlockTemplateVO(final long theId, final long anUserId) {
        super(theId);
        Assert.isTrue(anUserId > 0, "userId must be greater than zero.");
        userId = anUserId;
        // Every day of the week gets an entry here, so getTemplateDay never returns null for a
        // non-null day, and the insertion order follows values().
        final Map<DayOfWeekEnum, TimeBlockTemplateDayVO> temp = new LinkedHashMap<DayOfWeekEnum, TimeBlockTemplateDayVO>(7);
        for (final DayOfWeekEnum dayOfWeek : DayOfWeekEnum.values()) {
            temp.put(dayOfWeek, new TimeBlockTemplateDayVO(dayOfWeek));
        }
        // The map is read-only, so days cannot be added or removed, though each day's times can
        // still be changed.
        templateDays = Collections.unmodifiableMap(temp);
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param theName
     *            the name to set
     */
    public void setName(final String theName) {
        name = theName;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param theColor
     *            the color to set
     */
    public void setColor(final String theColor) {
        color = theColor;
    }

    /**
     * @return the dates
     */
    public ScheduleDateIntervalVO getDates() {
        return dates;
    }

    /**
     * @param theDates
     *            the {@link ScheduleDateIntervalVO} to set
     */
    public void setDates(final ScheduleDateIntervalVO theDates) {
        dates = theDates;
    }

    /**
     * @return the collection of the template days, in the order of {@link DayOfWeekEnum#values()}.
     */
    public Collection<TimeBlockTemplateDayVO> getTemplateDays() {
        // The view returned is read-only and in enum order.
        return templateDays.values();
    }

    /**
     * Gets the template days for the given day of the week.
     * 
     * @param dayOfWeek
     *            The day of the week.
     * @return The template day with the given day or week or null.
     */
    public TimeBlockTemplateDayVO getTemplateDay(final DayOfWeekEnum dayOfWeek) {
        Assert.notNull(dayOfWeek, "dayOfWeek cannot be null");
        return templateDays.get(dayOfWeek);
    }

    /**
     * A convenience method to determine if all template days are clear.
     * 
     * @return true if all template days in the collection all return <code>true</code> from {@link TimeBlockTemplateDayVO#isClear()}.
     */
    public boolean isClear() {
        // A new template starts with every day clear, so isClear is true until some day gets an
        // interval.
        for (final TimeBlockTemplateDayVO templateDay : templateDays.values()) {
            if (! templateDay.isClear()) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("id", id);
        builder.append("userId", userId);
        builder.append("name", name);
        builder.append("color", color);
        // Null until set.
        builder.append("dates", dates);
        return builder.toString();
    }
}
