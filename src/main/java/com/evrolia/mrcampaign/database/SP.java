package com.evrolia.mrcampaign.database;

/**
 * The spinner queries over the local master tables, with their values as parameters.
 */
public class SP {
    public final String sql;
    public final String[] args;

    private SP(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * Names of the mandals of a district; mandal ids start with the district id.
     */
    public static SP getMandalList_SP(String dist) {
        return new SP("select MANDAL_NAME from MANDAL_MASTER where MANDAL_ID like ? order by MANDAL_NAME", dist + "%");
    }

    /**
     * Names of the villages of a mandal; village ids start with the mandal id.
     */
    public static SP getVillageList(String dist, String mandalId) {
        return new SP("select VILLAGE_NAME from VILLAGE_MASTER where VILLAGE_ID like ? and VILLAGE_ID like ? order by VILLAGE_NAME",
                dist + "%", mandalId + "%");
    }
}
