/*
 * Deprecated read-only view of targeting data: child-directed and family flags, age range,
 * keywords, birthday and gender.
 */
package ads.mediation;

import java.util.Date;
import java.util.Set;

@Deprecated
public interface AdTargetingParams {
    @Deprecated
    public boolean isChildDirected();

    public boolean isDesignedForFamilies();

    @Deprecated
    public int getAgeRange();

    public Set<String> getKeywords();

    @Deprecated
    public Date getBirthday();

    public int getGender();
}
