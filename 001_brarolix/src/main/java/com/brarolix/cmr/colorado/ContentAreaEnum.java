package com.brarolix.cmr.colorado;

/**
 * Constants that use the two-argument constructor get sshStyleSearch and searchesInConceptsText
 * set to false.
 */
public enum ContentAreaEnum {

	CONNECTED("ConnectED", true),
	WW("Writer's Workspace", false),
	BB("Building Blocks", false),
	SSH("ConnectED 2.0 OSE-Based", true, true, false),
	NON_OSE("ConnectED 2.0 Lesson-Based", true, true, false),
	MATH("ConnectED 2.0 MathML-Based", true, true, true),
	EM4("Everyday Math 4", true, true, true),
	NWBB("Number Worlds/Building Blocks", true, true, true),
	SPIRE("Spire", true, true, false),
	OCR("Open Court Reading", true, true, false),
	STUDIO("ConnectED 2.0 Studio-Based", true, true, true),
	RD14("Reading 2014", true, true, false),
	FLEX("SRA Flex Literacy", false),
  AB_SS("AB State Standards", true),
  CONCEPT("MGH Concepts", true);

    private final String description;
    /**
     * Whether the requesting user may search (and browse) within this
     * content area.
     */
    private final boolean searchable;
    /**
     * When <code>true</code>, changes the search output and way it's
     * sorted to be more like the legacy SSH search.
     */
    public final boolean sshStyleSearch;
    /**
     * Whether concepts text (rather than selective keywords) is searched.
     */
    public final boolean searchesInConceptsText;

    ContentAreaEnum(String description, boolean searchable,
                    boolean sshStyleSearch, boolean searchesInConceptsText) {
        this.description = description;
        this.searchable = searchable;
        this.sshStyleSearch = sshStyleSearch;
        this.searchesInConceptsText = searchesInConceptsText;
    }

    ContentAreaEnum(String description, boolean searchable) {
        this(description, searchable, false, false);
    }

    /**
     * Get the more-descriptive name, eg. "ConnectED 2.0 OSE-Based", for use in
     * GUIs.
     * 
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * can search
     * 
     * @return boolean
     */
    public boolean isSearchable() {
        return searchable;
    }
}
