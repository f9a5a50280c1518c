package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;

/**
 * Value Object representing a Time Block.
 *
 */
public class TimeBlockVO extends BaseVOWithID {

    /** Serial version UID, used for serialization/deserialization. */
    private static final long serialVersionUID = 1L;

    /** The template which created this instance. */
    private TimeBlockTemplateVO template;

    /** The date of the time block instance. */
    private LocalDate date;

    /** The description of this time block instance. */
    private String description;

    /** The list of assets (both Lesson Plans, and Optional teaching materials). */
    private List<Asset> assets;

    /** The start time for this Time Block instance, on a 24-hour clock. */
    private LocalTime startTime;

    /** The duration for this Time Block instance. */
    private Minutes duration;

    /**
     * The constructor for the TimeBlockVO.
     *
     * @param id
     *            The id of the Time Block instance
     */
    public TimeBlockVO(long id) {
        // Every other field stays null until its setter is called.
        super(id);
    }

    /**
     * Gets the template which created this instance.
     *
     * @return the the template which created this instance.
     */
    public TimeBlockTemplateVO getTemplate() {
        return template;
    }

    /**
     * Sets the time block template which created this instance.
     *
     * @param template
     *            The template which created this instance.
     */
    public void setTemplate(TimeBlockTemplateVO template) {
        this.template = template;
    }

    /**
     * Gets the date for this Time Block instance.
     *
     * @return the date for this Time Block instance
     */
    public LocalDate getDate() {
        return date;
    }

    /**
     * Sets the date for this Time Block instance.
     *
     * @param date
     *            the date to set
     */
    public void setDate(LocalDate date) {
        this.date = date;
    }

    /**
     * Gets the description for this Time Block instance.
     *
     * @return the description for the Time Block instance.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description for this Time Block instance.
     *
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the start time for this Time Block instance.
     *
     * @return the start time for this Time Block instance.
     */
    public LocalTime getStartTime() {
        return startTime;
    }

    /**
     * Sets the start time for this Time Block instance.
     *
     * @param startTime
     *            the start time to set
     */
    public void setStartTime(LocalTime startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets the duration for this Time Block instance.
     *
     * @return the duration for this Time Block instance.
     */
    public Minutes getDuration() {
        return duration;
    }

    /**
     * Sets the duration for this Time Block instance.
     *
     * @param duration
     *            the duration to set
     */
    public void setDuration(Minutes duration) {
        this.duration = duration;
    }

    /**
     * Gets the list of assets for this Time Block instance.
     *
     * @return the list of assets for this Time Block instance
     */
    public List<Asset> getAssets() {
        // The list is returned and stored as the same reference; changes made through it affect
        // this instance.
        return assets;
    }

    /**
     * Sets the list of assets for this Time Block instance.
     *
     * @param assets
     *            the list of assets to set
     */
    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * This lists solely the lesson plans associated to the Time Block Instance.
     *
     * @return The lesson plans associated to the Time Block Instance
     */
    public List<Asset> getLessonPlans() {
        // A null or empty asset list gives an immutable empty list, so callers must not add to it.
        if (CollectionUtils.isEmpty(this.assets)) {
            return Collections.emptyList();
        }
        // Sized to the whole asset list, which is an upper bound for the result.
        final List<Asset> lessonPlans = new ArrayList<Asset>(this.assets.size());
        for (Asset asset : this.assets) {
            // Assets of type N_LPLAN are lesson plans; every other type counts as additional
            // material. The two lists partition the assets.
            if (asset.getType().getName().equals("N_LPLAN")) {
                lessonPlans.add(asset);
            }
        }
        return lessonPlans;
    }

    /**
     * This lists solely the optional teaching materials associated to the Time Block Instance.
     *
     * @return The optional teaching materials associated to the Time Block Instance
     */
    public List<Asset> getAdditionalMaterials() {
        if (CollectionUtils.isEmpty(this.assets)) {
            return Collections.emptyList();
        }
        final List<Asset> additionalMaterials = new ArrayList<Asset>(this.assets.size());
        for (Asset asset : this.assets) {
            // The exact complement of getLessonPlans, so an asset appears in one list or the
            // other, never both.
            if (!asset.getType().getName().equals("N_LPLAN")) {
                additionalMaterials.add(asset);
            }
        }
        return additionalMaterials;
    }

    /**
     * Gestion of toString method.
     * @return toString
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("id", this.id);
        // The template is written by id only, so printing does not print the whole template.
        builder.append("templateId", (null == template) ? null : Long.valueOf(template.getId()));
        builder.append("startTime", this.startTime);
        builder.append("duration", this.duration);
        return builder.toString();
    }
}
