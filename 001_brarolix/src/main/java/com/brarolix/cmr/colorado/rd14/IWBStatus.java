package com.brarolix.cmr.colorado.rd14;

public enum IWBStatus {

        ENQ_CREATE,
        ENQ_DELETE,
        SUBMITTED,
        PROCESSING,
        FAILED,
        RETRYFAIL,
        CONVERTED,
        UNKNOWN; 
        
        /**
         * Never throws on an unrecognised name: any string that is not an exact constant name,
         * null included, yields UNKNOWN instead of an exception.
         */
        public static IWBStatus getValue(String value) {
            IWBStatus status = UNKNOWN;
            try {
                status = IWBStatus.valueOf(value);
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            return status;
        }
        
    /**
     * A request is finished once it has converted or failed, including after a failed retry; every
     * other state, UNKNOWN included, still counts as pending.
     */
    public boolean isCompleted() {
       return (this.equals(IWBStatus.CONVERTED) || this.equals(IWBStatus.FAILED) || this.equals(IWBStatus.RETRYFAIL));
    }
}
