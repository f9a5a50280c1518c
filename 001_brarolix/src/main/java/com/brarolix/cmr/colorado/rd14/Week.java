package com.brarolix.cmr.colorado.rd14;

import org.springframework.util.Assert;

/**
 * Class representing a week element in a course TOC model.
 * 
 */
public class Week extends TOCNodeBase {

    /**
     * Generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Weekly concept.
     */
    private final String weeklyConcept;

    /**
     * Weekly essential question.
     */
    private final String essentialQuestion;

    /**
     * Constructor.
     * 
     * @param assetId the Asset ID
     * @param number the number of this week.
     * @param weeklyConcept the weekly concept
     * @param essentialQuestion the essential question
     */
    Week(final long assetId, final int number, final String weeklyConcept,
            final String essentialQuestion) {
        super(assetId, number);
        // An empty or whitespace-only weekly concept fails at construction; only the essential
        // question may be null or blank.
        Assert.hasText(weeklyConcept, "weeklyConcept is blank");
        this.weeklyConcept = weeklyConcept;
        this.essentialQuestion = essentialQuestion;
    }

    /**
     * @return the weeklyConcept
     */
    public String getWeeklyConcept() {
        return weeklyConcept;
    }

    /**
     * @return this week's essential question.
     */
    public String getEssentialQuestion() {
        return essentialQuestion;
    }
}
