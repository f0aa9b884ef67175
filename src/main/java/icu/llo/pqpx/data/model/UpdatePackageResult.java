/*
 * Carries the server's answer to the plug-in version check. BaseResult supplies the code and
 * message, and data holds the nested PackageInfo with the latest version number and download
 * address.
 */
package icu.llo.pqpx.data.model;

/**
 * Reply of the call plug-in version check.
 */
public class UpdatePackageResult extends BaseResult {
    private PackageInfo data;

    public PackageInfo getData() {
        return data;
    }

    public void setData(PackageInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the inherited code and msg through their getters, plus data. String concatenation
        // turns a null data into the text "null", so this works before data is set.
        return "UpdatePackageResult{" +
                "code=" + getCode() +
                ", msg=" + getMsg() +
                ", data=" + data +
                '}';
    }

    /**
     * Latest version of the one-to-one call plug-in and where to download it.
     */
    public static class PackageInfo {
        /**
         * Stays 0 when never set, since it is a primitive int.
         */
        private int oneToOneVer;
        private String oneToOneUrl;

        public int getOneToOneVer() {
            return oneToOneVer;
        }

        public void setOneToOneVer(int oneToOneVer) {
            this.oneToOneVer = oneToOneVer;
        }

        public String getOneToOneUrl() {
            return oneToOneUrl;
        }

        public void setOneToOneUrl(String oneToOneUrl) {
            this.oneToOneUrl = oneToOneUrl;
        }

        @Override
        public String toString() {
            return "PackageInfo{" +
                    "oneToOneVer=" + oneToOneVer +
                    ", oneToOneUrl=" + oneToOneUrl +
                    '}';
        }
    }
}
