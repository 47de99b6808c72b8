package framework;

import java.util.Map;
import java.util.Set;

/**
 * Wird über Änderungen am Fachwerk, dessen Berechnungsstatus
 * und dessen zusätzliche Daten benachrichtigt.
 */
public interface StorageListener {

    public abstract void frameworkChanged();

    public abstract void calculated(boolean calculated);

    /**
     * Storage passes the live metadata entry view here, not a copy.
     */
    public abstract void metaDataChanged(Set<Map.Entry<String, String>> set);
}
