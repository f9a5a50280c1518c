// Stand-in for the repository server: the TOCService members the project's code calls.
package com.brarolix.stubs;

import com.brarolix.cm_common.AttributeDefCollection;

import org.springframework.util.Assert;

/**
 * The node attribute definitions from the stand-in's data. Exposed as a TOCService by
 * {@link StandInProxy}.
 */
public class TOCServiceStandIn {

    private final StandInRepository repository;

    public TOCServiceStandIn(StandInRepository repository) {
        Assert.notNull(repository);
        this.repository = repository;
    }

    public AttributeDefCollection getAttrDefs() {
        return repository.getNodeAttrDefs();
    }
}
