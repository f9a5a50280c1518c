/*
 * A value object for an interactive-whiteboard presentation. The class id lives in the inherited
 * id field, alongside the lesson, the source container, the page and the save flag.
 * generateExtraInfo packs the object into one string: Jackson JSON, Base32-encoded, with '@'
 * swapped for 'A'. The String constructor reverses those steps. The ids use -1 internally to mean
 * "absent", and the Long getters turn any value of 0 or less into null so that absence also shows
 * up as null in the JSON.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.util.encodings.Base32;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.util.Assert;

public class IWBPresentationInfo extends BaseVOWithID
{
    private static final long serialVersionUID = 1L;

    public static final String SEPARATOR_CHAR = ".";

    public Long getClassId()
    {
        // Zero and negative ids, including the -1 default, read as null.
        return id > 0 ? id : null;
    }

    public void setClassId(long classId)
    {
        this.id = classId;
    }

    private long lessonId;

    public Long getLessonId()
    {
        return lessonId > 0 ? lessonId : null;
    }

    public void setLessonId(long lessonId)
    {
        this.lessonId = lessonId;
    }

    private boolean canSave;

    public boolean isCanSave()
    {
        return canSave;
    }

    public void setCanSave(boolean canSave)
    {
        this.canSave = canSave;
    }

    private String title;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    private long originalContainerAssetId;

    public Long getOriginalContainerAssetId()
    {
        return originalContainerAssetId > 0 ? originalContainerAssetId : null;
    }

    public void setOriginalContainerAssetId(long containerAssetId)
    {
        this.originalContainerAssetId = containerAssetId;
    }

    private int pageNumber;

    public int getPageNumber()
    {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    private String originalAssetType;

    public String getOriginalAssetType()
    {
        return originalAssetType;
    }

    public void setOriginalAssetType(String originalAssetType)
    {
        this.originalAssetType = originalAssetType;
    }

    /**
     * New empty object, if needed
     */
    public IWBPresentationInfo()
    {
        // All three ids start at -1, so every Long getter returns null until a value is set.
        super(-1);
        this.lessonId = -1;
        this.originalContainerAssetId = -1;
    }

    /**
     * Construct a new IPI object with the provided properties. (IPI == "IWB Presentation Info")
     * 
     * @param classId
     *            class id
     * @param lessonId
     *            lesson id, or null
     * @param canSave
     *            whether the presentation can be saved
     */
    public IWBPresentationInfo(long classId, Long lessonId, boolean canSave)
    {
        super(classId);
        // A null lesson is stored as -1 so that getLessonId maps it back to null.
        this.lessonId = lessonId == null ? -1 : lessonId;
        this.canSave = canSave;
        this.originalContainerAssetId = -1;
    }

    /**
     * Unpack the IPI string and construct a new IPI with its values
     * 
     * @param extraInfo
     *            packed extraInfo string
     */
    public IWBPresentationInfo(String extraInfo)
    {
        super(-1);
        ObjectMapper mapper = new ObjectMapper();
        try
        {
            // A blank string throws IllegalArgumentException. It is not an IOException, so it
            // passes out of the catch below unwrapped.
            Assert.hasText(extraInfo, "Presentation info string can't be blank.");

            // 'A' chars stand for the '@' chars of the base32 text
            String presentationJson = new String(Base32.decode(extraInfo.replace('A', '@')));

            // Jackson fills a temporary instance through the setters, and its fields are then
            // copied into this one.
            IWBPresentationInfo newIPI = mapper.readValue(presentationJson, IWBPresentationInfo.class);
            this.id = newIPI.getId();
            // Null from the getters is turned back into the -1 sentinel, so a packed object with
            // lessonId -1 unpacks to -1 again.
            this.lessonId = newIPI.getLessonId() == null ? -1 : newIPI.getLessonId();
            this.canSave = newIPI.canSave;
            this.title = newIPI.title;
            this.originalContainerAssetId = newIPI.getOriginalContainerAssetId() == null ? -1 : newIPI.getOriginalContainerAssetId();
            this.pageNumber = newIPI.pageNumber;
            this.originalAssetType = newIPI.originalAssetType;
        }
        catch (IOException e)
        {
            throw new UnexpectedServiceException("Unexpected unpacking error: " + e.getMessage());
        }
    }

    /**
     * @return IPI string (base32 encoded presentation info JSON, '@' chars replaced with 'A'), or an empty
     *         string if there is no class id
     */
    public String generateExtraInfo()
    {
        // With no class id nothing is packed, and the String constructor rejects the resulting
        // empty string.
        if (id <= 0) { return ""; }
        ObjectMapper mapper = new ObjectMapper();
        try
        {
            // Jackson serializes through the public getters, so absent ids are written as null.
            String presentationJson = mapper.writeValueAsString(this);

            return Base32.encode(presentationJson.getBytes()).replace('@', 'A');
        }
        catch (IOException e)
        {
            throw new UnexpectedServiceException("Unexpected packing error: " + e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof IWBPresentationInfo)) {
            return false;
        }
        IWBPresentationInfo other = (IWBPresentationInfo) o;
        // Covers every packed property, so an object and its pack-then-unpack copy compare equal
        // when the ids are positive or -1.
        return this == o
                || (super.equals(o)
                        && lessonId == other.lessonId && new Boolean(canSave).equals(new Boolean(other.canSave)) && StringUtils.equals(title, other.title)
                        && originalContainerAssetId == other.originalContainerAssetId && pageNumber == other.pageNumber && StringUtils.equals(
                        originalAssetType, other.originalAssetType));
    }

    @Override
    public int hashCode()
    {
        // The fields are mixed in with multipliers 13 through 37. The container id is cast to int,
        // so ids that differ only above 32 bits hash alike.
        int hashCode = 13 * super.hashCode() + String.valueOf(lessonId).hashCode();
        hashCode = 17 * hashCode + (canSave ? 23 : 0);
        hashCode = 29 * hashCode + (title == null ? 0 : title.hashCode());
        hashCode = 31 * hashCode + (int) originalContainerAssetId;
        hashCode = 33 * hashCode + pageNumber;
        hashCode = 37 * hashCode + (originalAssetType == null ? 0 : originalAssetType.hashCode());
        return hashCode;
    }
}
