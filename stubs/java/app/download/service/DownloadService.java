// Stands in for the ad SDK's download service class (its name is the downloader's log name).
package app.download.service;

public class DownloadService {
}
