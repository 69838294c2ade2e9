/* Stand-in for the CEN SDK's answer body model: the fields of each bandwidth package that RyTask reads. */
package com.aliyun.cbn20170912.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;
import java.util.List;

/**
 * Maps only the package list and four fields per package, without setters; the SDK's model also
 * carries the request id, paging counts and further package fields.
 */
public class DescribeCenBandwidthPackagesResponseBody extends TeaModel {
    @NameInMap("CenBandwidthPackages")
    public DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackages cenBandwidthPackages;

    public DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackages getCenBandwidthPackages() {
        return cenBandwidthPackages;
    }

    public static class DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackages extends TeaModel {
        @NameInMap("CenBandwidthPackage")
        public List<DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackagesCenBandwidthPackage> cenBandwidthPackage;

        public List<DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackagesCenBandwidthPackage> getCenBandwidthPackage() {
            return cenBandwidthPackage;
        }
    }

    public static class DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackagesCenBandwidthPackage extends TeaModel {
        @NameInMap("CenBandwidthPackageId")
        public String cenBandwidthPackageId;

        @NameInMap("ExpiredTime")
        public String expiredTime;

        @NameInMap("IsCrossBorder")
        public Boolean isCrossBorder;

        @NameInMap("BusinessStatus")
        public String businessStatus;

        public String getCenBandwidthPackageId() {
            return cenBandwidthPackageId;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public Boolean getIsCrossBorder() {
            return isCrossBorder;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }
    }
}
