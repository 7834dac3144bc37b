/*
 * Carries device, download-time and OS-version strings next to the inherited client id and page;
 * UserRestService.registerClient posts it.
 */
package com.milarel.model.entity.request;

public class RegisterClientRequest extends Request {

    String device;
    /**
     * Kept as an unparsed string; no format is checked here.
     */
    String downloaded_at;
    String os_version;

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDownloaded_at() {
        return downloaded_at;
    }

    public void setDownloaded_at(String downloaded_at) {
        this.downloaded_at = downloaded_at;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

}
