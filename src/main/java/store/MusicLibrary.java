/*
 * Process-wide holder of file lists by category, folder groups and the current playlists; the
 * single object is a ScanState created statically, and every list starts empty so readers can
 * iterate before any scan has run.
 */
package store;

import common.FileGroup;
import java.util.ArrayList;
import java.util.List;
import model.FileItem;

/**
 * The app's one store of scan results and playlists. {@link #instance} and {@link #state} are the
 * same object: the scanners fill it through {@code state}, the lists and players read it.
 */
public class MusicLibrary {
    /**
     * instance only aliases this object, so writes through either field land in the same lists.
     */
    public static final ScanState state = new ScanState();
    public static final MusicLibrary instance = state;

    /**
     * The lists are public and non-final, so a reader may see a list replaced between two reads.
     */
    public List<FileItem> images = new ArrayList<>();
    public List<FileItem> videos = new ArrayList<>();
    public List<FileItem> apks = new ArrayList<>();
    public List<FileItem> audios = new ArrayList<>();
    public List<FileItem> documents = new ArrayList<>();
    public List<FileItem> archives = new ArrayList<>();
    public List<FileItem> tempFiles = new ArrayList<>();
    public List<FileItem> otherFiles = new ArrayList<>();
    public List<FileItem> cacheFiles = new ArrayList<>();
    public List<FileItem> extraFiles = new ArrayList<>();
    public List<FileGroup> imageGroups = new ArrayList<>();
    public List<FileGroup> fileGroups = new ArrayList<>();
    /** The lists last shown, which the image viewer, video player and music player index by "position". */
    public List imagePlaylist = new ArrayList();
    public List videoPlaylist = new ArrayList();
    public List tracks = new ArrayList();
}
