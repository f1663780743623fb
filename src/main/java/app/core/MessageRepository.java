package app.core;

import java.util.List;

/**
 * Every lookup takes the same contact key string.
 */
public interface MessageRepository {
    void setListener(RepositoryListener listener);
    List getMessages(String contactKey);
    boolean hasMessages(String contactKey);
    boolean isBroadcast(String contactKey);
}
