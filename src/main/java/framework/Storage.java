package framework;

import frontend.Calculator;
import frontend.Settings;

import graph.Adjacency;
import graph.AdjacencyNode;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import library.Library;

import painting.PaintDevice;
import painting.Paintable;

import xmlparser.DOMWriteable;

/**
 * Speicher für Fachwerk.
 * Jegliche Änderungen des Fachwerks werden von dieser Klasse ausgeführt.
 * Diese Klasse ist ein Singleton.
 */
public class Storage extends Adjacency implements DOMWriteable {

    /**
     * Together with storage, this holds the single instance that getStorage creates on its first
     * call.
     */
    private static boolean initialized;
    private static Storage storage;

    /**
     * Liste der Listener
     */
    private ArrayList<StorageListener> listeners;
    /**
     * HashMap mit den Beziehungen zwischen den Schlüssel der Knoten
     * und deren Indexe
     */
    private HashMap<String, Integer> jointMappings;
    /**
     * Liste der Stäbe
     */
    private ArrayList<Bar> barsArray;
    /**
     * Liste der Auflager
     */
    private ArrayList<Bearing> bearingsArray;
    /**
     * Liste der externen Kräfte
     */
    private ArrayList<Force> forcesArray;
    /**
     * Liste der X-Kraft-Kopplungen
     */
    private ArrayList<XForceCouple> xForceCouplesArray;
    /**
     * Liste der zusätzlichen Daten
     */
    private HashMap<String, String> metaData;
    /**
     * Breite des Fachwerks
     */
    @Deprecated
    private int sizeX;
    /**
     * Höhe des Fachwerks
     */
    @Deprecated
    private int sizeY;
    /**
     * Referenz auf das Zeichenobjekt
     */
    private PaintDevice paintDevice;
    /**
     * Füge Stäbe und/oder Kräfte bei Neuzeichnung nur Zeichnen,
     * wenn dies den Bewegungen des Mauszeigers folgen sollen.
     */
    private Paintable[] tempPaintable;

    /**
     * Wurde das Fachwerk bereits berechnet?
     */
    private boolean calculated;

    /**
     * Stabeigenschaften anzeigen
     */
    private boolean showBarsProperties = true;

    private double standardEmodulus = 210.0;
    private double standardArea = 1;

    /**
     * Gibt Instanz der Storage-Klasse zurück
     *
     * @return Instanz der Storage-Klasse
     */
    public static Storage getStorage() {
        // The instance is created on the first call only. Every later call returns that same
        // object, so all callers share one framework.
        if (!initialized) {
            storage = new Storage();
            initialized = true;
            return Storage.storage;
        } else {
            return Storage.storage;
        }
    }

    /**
     * Konstruktor
     */
    private Storage() {
        this.listeners = new ArrayList<StorageListener>();
        this.jointMappings = new HashMap<String, Integer>();
        this.barsArray = new ArrayList<Bar>();
        this.bearingsArray = new ArrayList<Bearing>();
        this.forcesArray = new ArrayList<Force>();
        this.xForceCouplesArray = new ArrayList<XForceCouple>();
        this.metaData = new HashMap<String, String>();
        this.paintDevice = null;
        // Width and height fall back to 500 and 300 when the settings hold no value for them.
        this.sizeX = Settings.getSettings().getInt("frameworkWidth", 500);
        this.sizeY = Settings.getSettings().getInt("frameworkHeight", 300);
    }

    /**
     * Empties the framework but keeps the registered listeners and the paint device. A paint
     * device must be registered, because it is dereferenced without a check.
     */
    public void reset() {
        this.metaData.clear();
        this.barsArray.clear();
        this.forcesArray.clear();
        this.xForceCouplesArray.clear();
        this.bearingsArray.clear();
        this.jointMappings.clear();
        this.removeNodes();
        this.paintDevice.unregisterAllPaintables();
        // Reset to -1 so that the first bar or bearing added afterwards brings the counter to 0.
        Settings.getSettings().putInt("forceID", -1);
        // Only metadata listeners are notified here; frameworkChanged is not fired.
        this.metaDataChanged();
    }

    /**
     * Registriert das Zeichenobjekt
     *
     * @param paintDevice Zeichenobjekt
     */
    public void registerPaintDevice(PaintDevice paintDevice) {
        this.paintDevice = paintDevice;
    }

    /**
     * Entfernt die temporär registrierten Objekte und registriert
     * das gegebene Objekt beim Zeichenobjekt.
     *
     * @param object das Objekt, das zum Zeichnen vorgesehen ist
     */
    public void registerPaintable(Paintable object) {
        // Any permanent registration also ends a running preview, so temporary objects never
        // outlive the next real addition.
        this.unregisterTempPaintable();
        this.paintDevice.registerPaintable(object);
    }

    /**
     * Stellt sicher, dass die gegebenen Objekte bei der Neuzeichnung des Fachwerks
     * gezeichnet werden.
     * Normalerweise wird die Methode benutzt, um Stäbe und/oder Kräfte zu zeichnen,
     * wenn der Mauszeiger sich bewegt und Stäbe oder Krafte nur zeichnen, wenn
     * dies den Bewegungen des Mauszeigers folgen sollen.
     *
     * @param tempObjects die Objekte, welche bei der Neuzeichnung
     *                    immer gezeichnet werden sollen.
     */
    public void registerTempPaintable(Paintable[] tempObjects) {
        // A new preview replaces the previous one instead of adding to it. tempObjects must not be
        // null, because the loop iterates it directly.
        this.unregisterTempPaintable();
        this.tempPaintable = tempObjects;
        for (Paintable temp : tempObjects)
            this.paintDevice.registerPaintable(temp);
    }

    public void unregisterPaintable(Paintable object) {
        this.paintDevice.unregisterPaintable(object);
    }

    public void unregisterTempPaintable() {
        // Without a registered preview, only the field is cleared.
        if (this.tempPaintable != null) {
            for (Paintable temp : this.tempPaintable)
                this.unregisterPaintable(temp);
        }
        this.tempPaintable = null;
    }

    /**
     * @return Referenz des registrierten Zeichenobjekts
     */
    public PaintDevice getPaintDevice() {
        return this.paintDevice;
    }

    /**
     * Fordert zur Neuzeichnung auf
     */
    public void repaint() {
        this.paintDevice.repaint();
    }

    /**
     * @return Breite des Fachwerks
     */
    @Deprecated
    public int getSizeX() {
        return this.sizeX;
    }

    /**
     * @return Höhe des Fachwerks
     */
    @Deprecated
    public int getSizeY() {
        return this.sizeY;
    }

    /**
     * @param xSize Breite des Fachwerks
     * @return true wenn gesetzt, false wenn nicht gesetzt
     */
    @Deprecated
    public boolean setSizeX(int xSize) {
        // The size can only grow. A value smaller than the current size is rejected with false; an
        // equal value counts as set.
        if (xSize >= this.sizeX) {
            this.sizeX = xSize;
            return true;
        }
        return false;
    }

    /**
     * @param ySize Höhe des Fachwerks
     * @return true wenn gesetzt, false wenn nicht gesetzt
     */
    @Deprecated
    public boolean setSizeY(int ySize) {
        if (ySize >= this.sizeY) {
            this.sizeY = ySize;
            return true;
        }
        return false;
    }

    /*
     * Overrides the inherited method of
     * the inherited Adjacency class.
     * It only accepts Joint objects.
     *
     * (non-Javadoc)
     * @see graph.Adjacency#addNode(graph.AdjacencyNode)
     */
    @Override
    public boolean addNode(AdjacencyNode newNode) {
        // Only Joint objects are passed on to the graph here. The casts to Joint in
        // getJointsArray, getJointsList and the getJoint methods rely on that.
        if (newNode instanceof Joint) {
            this.addJoint((Joint) newNode);
            return true;
        }
        return false;
    }


    /*
     * Overrides the inherited method of
     * the inherited Adjacency class.
     *
     * (non-Javadoc)
     * @see graph.Adjacency#removeNode(graph.AdjacencyNode)
     */
    @Override
    public boolean removeNode(AdjacencyNode p) {
        // Redirects to removeJoint, so removing a joint through the graph interface also drops its
        // bars, forces, bearings and X force couples.
        if (p instanceof Joint) {
            return this.removeJoint((Joint) p);
        }

        return false;
    }

    /**
     * Gibt die Daten mit bestimmten <tt>key</tt> zurück.
     *
     * @param key Der gesuchte Schlüssel der Daten
     * @return Die Daten oder null, falls es nicht gefunden wurde.
     */
    public String getMetaData(String key) {
        return this.metaData.get(key);
    }

    /**
     * Fügt zusätzliche Daten oder überschreibt gegebene Daten.
     *
     * @param key   Der Schlüssel der Daten
     * @param value Die Daten
     */
    public void setMetaData(String key, String value) {
        this.metaData.put(key, value);
        this.metaDataChanged();
    }

    /**
     * @return Die <tt>Set</tt> der Schlüssel mit zugeordneten Daten.
     */
    public Set<Map.Entry<String, String>> getMetaDataEntries() {
        // Returns the map's live entry view. Changes made through it reach the metadata without
        // notifying listeners.
        return this.metaData.entrySet();
    }

    /**
     * Prüft, ob das gegebene Gelenk bereits im Fachwerk vorhanden ist
     *
     * @param joint Das Gelenk. Der Standort spielt dabei keine Rolle.
     * @return true wenn das Gelenk bereits vorhanden ist, false wenn nicht vorhanden.
     */
    public boolean containsJoint(Joint joint) {
        return this.hasNodeAttached(joint);
    }

    public boolean containsBar(Bar bar) {
        return this.barsArray.contains(bar);
    }

    /**
     * Prüft, ob das gegebene Auflager bereits im Fachwerk vorhanden ist
     *
     * @param bearing Das zu prüfendes Auflager. Der Standort spielt dabei keine Rolle.
     * @return true wenn das Auflager bereits vorhanden ist, false wenn nicht vorhanden.
     */
    public boolean containsBearing(Bearing bearing) {
        return this.bearingsArray.contains(bearing);
    }

    /**
     * Prüft, ob die gegebene Kraft bereits im Fachwerk vorhanden ist
     *
     * @param force die zu prüfende Kraft
     * @return true wenn die Kraft bereits vorhanden ist, false wenn nicht vorhanden.
     */
    public boolean containsForce(Force force) {
        return this.forcesArray.contains(force);
    }

    /**
     * Prüft, ob die gegebene X-Kraft-Kopplung bereits im Fachwerk vorhanden ist
     *
     * @param xfc die zu prüfende X-Kraft-Kopplung
     * @return true wenn die X-Kraft-Kopplung bereits vorhanden ist, false wenn nicht vorhanden.
     */
    public boolean containsXForceCouple(XForceCouple xfc) {
        return this.xForceCouplesArray.contains(xfc);
    }

    /**
     * These three return -1 both for an object of another subtype and for one that is not stored.
     */
    public int barIndexOf(FrameworkForce fForce) {
        if (fForce instanceof Bar)
            return this.indexOf((Bar) fForce);
        return -1;
    }

    public int bearingIndexOf(FrameworkForce fForce) {
        if (fForce instanceof Bearing)
            return this.indexOf((Bearing) fForce);
        return -1;
    }

    public int forceIndexOf(FrameworkForce fForce) {
        if (fForce instanceof Force)
            return this.indexOf((Force) fForce);
        return -1;
    }

    public int indexOf(Joint joint) {
        if (this.containsJoint(joint))
            return this.nodes.indexOf(joint);
        return -1;
    }

    public int indexOf(Bar bar) {
        if (this.containsBar(bar))
            return this.barsArray.indexOf(bar);
        return -1;
    }

    public int indexOf(Bearing bearing) {
        if (this.containsBearing(bearing))
            return this.bearingsArray.indexOf(bearing);
        return -1;
    }

    public int indexOf(Force force) {
        if (this.containsForce(force))
            return this.forcesArray.indexOf(force);
        return -1;
    }

    public int indexOf(XForceCouple xforce) {
        if (this.containsXForceCouple(xforce))
            return this.xForceCouplesArray.indexOf(xforce);
        return -1;
    }

    /**
     * Fügt einen Knoten dem Fachwerk hinzu und
     * registriert diesen beim Zeichenobjekt.
     *
     * @param joint der hinzuzufügende Knoten
     * @return Index des Knotens oder -1, wenn er nicht hinzugefügt wurde
     */
    public int addJoint(Joint joint) {
        return this.addJoint(joint, null);
    }

    /**
     * Fügt einen Knoten dem Fachwerk hinzu,
     * registriert diesen beim Zeichenobjekt
     * und erzeugt einen Index, der auf die Position
     * des hinzugefügten Knotens in der <tt>ArrayList nodes</tt> zeigt.
     *
     * @param joint           der hinzuzufügende Knoten
     * @param key der Schlüssel des Konten
     * @return Index, der auf die Position des Knotens zeigt
     */
    public int addJoint(Joint joint, String key) {
        // Keys are trimmed and lower-cased, so " A1 " and "a1" name the same joint.
        // mapJointKeyToIndex applies the same normalisation for lookups.
        if (key != null)
            key = key.trim().toLowerCase();
        // Refused with -1: joints not yet created, joints already present, and keys already in
        // use. A null key adds the joint without a name.
        if (!joint.created() || this.nodes.contains(joint) || key != null && this.jointMappings.containsKey(key)) {
            return -1;
        }

        if (super.addNode(joint)) {
            if (key != null) {
                // Stores the position in nodes at insertion time. removeJoint shifts these stored
                // positions when an earlier joint is removed.
                this.jointMappings.put(key, this.getNodeIndex(joint));
            }

            // Every change marks the framework as not calculated. Listeners are told only if it
            // was calculated before.
            this.setCalculated(false);
            this.registerPaintable(joint);
            this.frameworkChanged();

            return this.getNodeIndex(joint);
        }

        return -1;
    }

    /**
     * Fügt einen Stab dem Fachwerk hinzu
     *
     * @param bar der hinzuzufügende Stab
     * @return Index, der auf die Position des hinzugefügten Stabs in der Stabliste zeigt
     */
    public int addBar(Bar bar) {
        if (!bar.created() || this.containsBar(bar)) {
            return -1;
        }

        // Unknown end joints are added first and without a key, so they can only be looked up by
        // index.
        Joint joint = bar.getStartJoint();
        if (!this.hasNodeAttached(joint)) this.addNode(joint);

        joint = bar.getEndJoint();
        if (!this.hasNodeAttached(joint)) this.addNode(joint);

        this.barsArray.add(bar);

        this.setCalculated(false);

        this.registerPaintable(bar);

        // Every bar counts as one unknown in the "forceID" counter; removeBar takes it back.
        Settings.getSettings().putInt("forceID", Settings.getSettings().getInt("forceID") + 1);

        this.frameworkChanged();
        // The bar was just appended, so its index is the last one.
        return this.barsArray.size() - 1;
    }

    public int addBearing(Bearing bearing) {
        if (!bearing.created() || this.containsBearing(bearing)) {
            return -1;
        }

        this.bearingsArray.add(bearing);
        this.setCalculated(false);
        this.registerPaintable(bearing);

        // A bearing adds one unknown, and a FIXED bearing adds a second one. removeBearing
        // subtracts getForceCount(), so both must stay in step.
        Settings.getSettings().putInt("forceID", Settings.getSettings().getInt("forceID") + 1);

        if (bearing.getType() == Library.BearingType.FIXED)
            Settings.getSettings().putInt("forceID", Settings.getSettings().getInt("forceID") + 1);

        this.frameworkChanged();
        return this.bearingsArray.indexOf(bearing);
    }


    /**
     * Adds the specified Force to the storage
     * and registers this force at the paintDevice.
     *
     * @param force
     * @return the index of the specified force in
     * the forces ArrayList object. -1 wird zurückgegeben
     * wenn die Kraft bereits vorhanden ist.
     */
    public int addForce(Force force) {
        // Only duplicates are refused with -1; created() is not consulted here.
        if (!this.containsForce(force)) {
            this.forcesArray.add(force);
            this.setCalculated(false);
            this.registerPaintable(force);

            this.frameworkChanged();
            return this.forcesArray.indexOf(force);
        }

        return -1;
    }

    /**
     * Adds the specified XForceCouple to the storage
     * and registers it at the paintDevice.
     *
     * @param xforce
     * @return the index of the specified XForceCouple in
     * the XForceCouples ArrayList object. -1 wird zurückgegeben
     * wenn die X-Kraft-Kopplung bereits vorhanden ist.
     */
    public int addXForceCouple(XForceCouple xforce) {
        if (!this.containsXForceCouple(xforce)) {
            this.xForceCouplesArray.add(xforce);
            this.setCalculated(false);
            this.registerPaintable(xforce);

            this.frameworkChanged();
            return this.xForceCouplesArray.indexOf(xforce);
        }
        return -1;
    }

    /**
     * Returns a Joint object with the specified index
     * from the storage.
     *
     * @param index the Joint's index
     * @return the requested Joint object.
     * null if no Joint with this index is found.
     */
    public Joint getJoint(int index) {
        Joint joint = null;

        // Any index outside the list, including -1, yields null instead of an exception.
        try {
            joint = (Joint) this.nodes.get(index);
            if (joint == null)
                return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
        return joint;
    }

    /**
     * Returns a Joint object with the specified key
     * from the storage.
     *
     * @param key Der Schlüssel des gesuchten Gelenks
     * @return die Referenz des Gelenks mit dem gegebenen Schlüssel
     */
    public Joint getJoint(String key) {
        Joint joint = null;

        try {
            // An unknown key maps to -1, which get rejects, so the result is null. The key itself
            // must not be null, since mapJointKeyToIndex trims it.
            joint = (Joint) this.nodes.get(this.mapJointKeyToIndex(key));
            if (joint == null)
                return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
        return joint;
    }

    /**
     * Returns an Bar object with the specified index
     * from the storage.
     *
     * @param index
     * @return the requested Bar object.
     * null if no Bar with this index is found.
     */
    public Bar getBar(int index) {
        Bar bar = null;

        try {
            bar = this.barsArray.get(index);
            if (bar == null)
                return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
        return bar;
    }

    /**
     * Returns an Bearing object with the specified index
     * from the storage.
     *
     * @param index
     * @return the requested Bearing object.
     */
    public Bearing getBearing(int index) {
        // Here an index outside the list throws IndexOutOfBoundsException instead of returning
        // null.
        Bearing bearing = this.bearingsArray.get(index);
        if (bearing == null)
            return null;
        return bearing;
    }

    /**
     * Returns an Force object with the specified index
     * from the storage.
     *
     * @param index
     * @return the requested Force object.
     * null if no Force with this index is found.
     */
    public Force getForce(int index) {
        Force force = null;

        try {
            force = this.forcesArray.get(index);
            if (force == null)
                return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
        return force;
    }

    /**
     * Returns an XForceCouple object with the specified index
     * from the storage.
     *
     * @param index the XForceCouples's index
     * @return the requested XForceCouple object.
     * null if no XForceCouple with this index is found.
     */
    public XForceCouple getXForceCouple(int index) {
        XForceCouple xforce = null;

        try {
            xforce = this.xForceCouplesArray.get(index);
            if (xforce == null)
                return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
        return xforce;
    }

    /**
     * Sucht nach dem nächsten Gelenk des übergebenen Positions
     *
     * @param pos     Position
     * @param maxdist Maximale Distanz
     * @return Das nächstgelegene Gelenk der übergebenen Position. Es wird null
     * zurückgegeben, wenn dieses außerhalb der maximalen Distanz liegt.
     */
    public Joint getNearestJoint(Point2D pos, double maxdist) {
        Joint tempJoint = null;

        // maxdist shrinks to the best distance found, so a later joint must be strictly closer to
        // replace the current one. On a tie, the first joint in node order wins. A position
        // exactly maxdist away is not matched.
        for (Joint joint : this.getJointsArray())
            if (Math.abs(joint.getPoint().distance(pos)) < maxdist) {
                tempJoint = joint;
                maxdist = Math.abs(joint.getPoint().distance(pos));
            }

        return tempJoint;
    }

    /**
     * Sucht nach dem nächsten Gelenk des übergebenen Positions
     *
     * @param pos     Position
     * @param maxdist Maximale Distanz
     * @return Das nächstgelegene Gelenk der übergebenen Position. Es wird null
     * zurückgegeben, wenn dieses außerhalb der maximalen Distanz liegt.
     */
    public Joint getNearestConnectableJoint(Point2D pos, double maxdist) {
        Joint tempJoint = null;

        // Same search as getNearestJoint: only strictly closer joints replace the current one, and
        // the first one wins on a tie.
        for (Joint joint : this.getJointsArray())
            if (Math.abs(joint.getPoint().distance(pos)) < maxdist) {
                tempJoint = joint;
                maxdist = Math.abs(joint.getPoint().distance(pos));
            }

        return tempJoint;
    }

    /**
     * Sucht nach dem nächsten Stab.
     * Die Prüfung umfasst die Nähe zur Stablinie als auch dessen Reichweite,
     * d.h. die Stablinie muss im vollen und nicht etwa verlängerten Stablänge liegen.
     * Der Radius, mit dem die Stablänge verlängert wird, entspricht <tt>maxdist</tt> bzw.
     * der Maximalen Distanz.
     *
     * @param pos     Position
     * @param maxdist Maximale Distanz
     * @return Der nähste Stab der übergebenen Position innerhalb des zuvor definierten Radiuses.
     * Es wird null zurückgegeben, wenn kein Stab innerhalb des maximalen Radiuses liegt.
     */
    public Bar getNearestBar(Point2D pos, double maxdist) {
        Bar tempBar = null;

        for (Bar bar : this.getBarsArray()) {
            // x is the run from start to end and y the negated rise. The numerator below is
            // therefore the cross product of the bar direction with the vector from the start
            // joint to pos; divided by the bar length, it gives the perpendicular distance to the
            // infinite line through the bar.
            double x = bar.getEndJoint().getPoint().getX() - bar.getStartJoint().getPoint().getX();
            double y = bar.getStartJoint().getPoint().getY() - bar.getEndJoint().getPoint().getY();

            // If both joints share a point, the division yields NaN or infinity and the comparison
            // below fails, so such a bar is never picked.
            double dist = Math.abs((y * (pos.getX() - bar.getStartJoint().getPoint().getX()) +
                    x * (pos.getY() - bar.getStartJoint().getPoint().getY()))
                    / Math.sqrt(x * x + y * y));

            // The second test keeps pos inside an ellipse whose foci are the joints, which cuts
            // off points on the line beyond the bar's ends. Example with bar (0,0)–(10,0) and
            // maxdist 5: pos (5,2) has line distance 2 and endpoint sum about 10.8 < 20, so it is
            // accepted. Pos (20,0) has line distance 0, but its sum of 30 is not < 20, so it is
            // rejected.
            if (dist < maxdist && bar.getEndJoint().getPoint().distance(pos) + bar.getStartJoint().getPoint().distance(pos) < Math.sqrt(x * x + y * y) + 2 * maxdist) {
                // Narrowing maxdist also shrinks the ellipse margin for the bars checked
                // afterwards.
                maxdist = dist;
                tempBar = bar;
            }
        }

        return tempBar;
    }

    /**
     * Searches for near XForceCouples
     *
     * @return the nearest XForceCouple from this specified position.
     * null if no near XForceCouple was found.
     */
    public XForceCouple getNearestXForceCouple(Point2D pos, double maxdist) {
        XForceCouple tempXfc = null;

        for (XForceCouple xfc : this.getXForceCouplesArray()) {
            // Same line distance and ellipse test as in getNearestBar, applied to the two joints
            // of each couple.
            double x = xfc.getEndJoint().getPoint().getX() - xfc.getStartJoint().getPoint().getX();
            double y = xfc.getStartJoint().getPoint().getY() - xfc.getEndJoint().getPoint().getY();

            double dist = Math.abs((y * (pos.getX() - xfc.getStartJoint().getPoint().getX()) + x
                    * (pos.getY() - xfc.getStartJoint().getPoint().getY()))
                    / Math.sqrt(x * x + y * y));

            if (dist < maxdist) {

                if (xfc.getEndJoint().getPoint().distance(pos) + xfc.getStartJoint().getPoint().distance(pos) < Math
                        .sqrt(x * x + y * y) + 2 * maxdist) {
                    maxdist = dist;
                    tempXfc = xfc;
                }
            }
        }

        return tempXfc;
    }

    /**
     * Sucht nach dem nächsten Auflager.
     *
     * @param pos     Position
     * @param maxdist Maximale Distanz
     * @return Das nächste Auflager der übergebenen Position.
     * Es wird null zurückgegeben, wenn dieses außerhalb der maximalen Distanz liegt.
     */
    public Bearing getNearestBearing(Point2D pos, double maxdist) {
        Bearing tempBearing = null;

        for (Bearing bearing : this.getBearingsArray()) {
            if (Math.abs(bearing.getJoint().getPoint().distance(pos)) < maxdist) {
                tempBearing = bearing;
                maxdist = Math.abs(bearing.getJoint().getPoint().distance(pos));
            }
        }

        return tempBearing;
    }

    /**
     * Sucht nach der nächsten Kraft.
     *
     * @param pos
     * @param maxdist
     * @return Die nächste Kraft des übergebenen Positions
     * innerhalb des zuvor definierten Radiuses oder null wenn keine Kraft
     * in diesem Bereich vorhanden ist.
     */
    public Force getNearestForce(Point2D pos, double maxdist) {
        Force tempForce = null;

        for (Force force : this.getExternalForcesArray()) {
            Point2D forceComponents = Calculator.getForceComponents(force);
            // After this flip, the formula below has the same form as in getNearestBar and gives
            // the distance from pos to the line through the joint along the force. A zero force
            // divides by zero, the comparison fails, and that force is never picked.
            forceComponents.setLocation(forceComponents.getX(), -forceComponents.getY());

            double dist = Math.abs((forceComponents.getY() * (pos.getX() - force.getJoint().getPoint().getX()) +
                    forceComponents.getX() * (pos.getY() - force.getJoint().getPoint().getY()))
                    / forceComponents.distance(0, 0));

            if (dist < maxdist) {
                // The second end of the segment lies at the joint minus the original force
                // components.
                Point2D tempPoint = new Point2D.Double(force.getJoint().getPoint().getX() - forceComponents.getX(), force.getJoint().getPoint().getY() + forceComponents.getY());

                // Ellipse test as for bars: the joint and tempPoint are the foci, and the force
                // magnitude takes the place of the bar length.
                if (force.getJoint().getPoint().distance(pos) + tempPoint.distance(pos) < forceComponents.distance(0, 0) + 2 * maxdist) {
                    maxdist = dist;
                    tempForce = force;
                }
            }
        }

        return tempForce;
    }

    /**
     * Returns an array of every found Joint object
     *
     * @return the subsequent array of found Joint objects
     */
    public Joint[] getJointsArray() {
        Joint[] list = new Joint[this.nodes.size()];
        int i = 0;
        for (AdjacencyNode node : this.nodes) {
            // The cast holds because addNode hands only Joint objects to the graph.
            list[i++] = (Joint) node;
        }
        return list;
    }

    /**
     * Returns a list of every found Joint object
     *
     * @return the subsequent list of found Joint objects
     */
    public ArrayList<Joint> getJointsList() {
        ArrayList<Joint> list = new ArrayList<>();
        for (AdjacencyNode node : this.nodes) {
            list.add((Joint) node);
        }

        return list;
    }

    public ArrayList<String> getJointsKeyList() {
        return new ArrayList<String>(this.jointMappings.keySet());
    }

    /**
     * Returns an array of every found Bar object
     *
     * @return the subsequent array of found Bar objects
     */
    public ArrayList<Bar> getBarsArray() {
        // Returns a copy, so callers, removeJoint among them, may remove elements while iterating
        // the result.
        return new ArrayList<Bar>(this.barsArray);
    }

    /**
     * Returns an array of every found XForceCouple object
     *
     * @return the subsequent array of found XForceCouple objects
     */
    public ArrayList<XForceCouple> getXForceCouplesArray() {
        return new ArrayList<XForceCouple>(this.xForceCouplesArray);
    }

    /**
     * Returns an array of every found Bearing object
     *
     * @return the subsequent array of found Bearing objects
     */
    public ArrayList<Bearing> getBearingsArray() {
        return new ArrayList<Bearing>(this.bearingsArray);
    }

    /**
     * @return the subsequent array of the external Force objects
     */
    public ArrayList<Force> getExternalForcesArray() {
        return new ArrayList<Force>(this.forcesArray);
    }

    /**
     * Removes the specified Joint object from the storage
     * together with its bars, forces, bearings and X force couples
     *
     * @param joint the Joint that should get removed
     * @return true if removed, false if not removed
     * or not found.
     */
    public boolean removeJoint(Joint joint) {
        if (this.containsJoint(joint)) {

            // Read before super.removeNode, because after that call the joint no longer has a
            // position in nodes.
            int index = this.nodes.indexOf(joint);

            // super.removeNode löst das Gelenk vom Fachwerk und ruft diese Methode erneut auf:
            // nur dort den Schlüssel entfernen und die Indexe der folgenden Knoten nachrücken
            if (!joint.isAttachedToAdjacency()) {
                // values() is a Collection, so this removes an entry whose value equals index, not
                // the entry at that position.
                this.jointMappings.values().remove(index);
                // Positions after the removed joint move down by one. Example: with keys at 0, 1
                // and 2, removing index 1 leaves the remaining keys at 0 and 1.
                this.jointMappings.replaceAll((key, i) -> i > index ? i - 1 : i);
            }

            super.removeNode(joint);

            this.setCalculated(false);
            this.unregisterPaintable(joint);

            // Loops over copies, because removeBar, removeForce and removeBearing change the
            // underlying lists.
            for (Bar bar : this.getBarsArray())
                if (bar.getEndJoint().equals(joint) || bar.getStartJoint().equals(joint))
                    this.removeBar(bar);

            for (Force force : this.getExternalForcesArray())
                if (force.getJoint().equals(joint))
                    this.removeForce(force);

            for (Bearing bearing : this.getBearingsArray())
                if (bearing.getJoint().equals(joint))
                    this.removeBearing(bearing);

            // ein X-Kräftepaar ersetzt einen Stab des Gelenks und fällt wie dieser weg
            for (XForceCouple xfc : this.getXForceCouplesArray())
                if (xfc.getStartJoint().equals(joint) || xfc.getEndJoint().equals(joint)) {
                    // Removed directly rather than through removeXForceCouple, which would put a
                    // new bar between the joints while one of them is being removed.
                    this.xForceCouplesArray.remove(xfc);
                    this.unregisterPaintable(xfc);
                }

            frameworkChanged();

            return true;
        }
        return false;
    }

    /**
     * Entfernt den gegebenen Stab aus dem Fachwerk.
     *
     * @param bar der zu entfernende Stab
     * @return true wenn entfernt, false wenn nicht vorhanden
     */
    public boolean removeBar(Bar bar) {
        if (this.containsBar(bar)) {
            // Also drops the graph edge between the two joints. The joints themselves stay, even
            // if nothing else uses them.
            bar.getStartJoint().disconnectNode(bar.getEndJoint());
            this.barsArray.remove(bar);
            this.setCalculated(false);
            this.unregisterPaintable(bar);

            // Takes back the unknown counted by addBar.
            Settings.getSettings().putInt("forceID", Settings.getSettings().getInt("forceID") - 1);

            this.frameworkChanged();
            return true;
        }

        return false;
    }

    /**
     * Removes the specified XForceCouple and replaces it with a Bar
     * between the same joints
     *
     * @param xfc the XForceCouple that should get removed
     * @return true wenn erfolgreich gelöscht, false wenn nicht vorhanden
     */
    public boolean removeXForceCouple(XForceCouple xfc) {
        if (this.containsXForceCouple(xfc)) {
            this.unregisterPaintable(xfc);
            // The replacement bar keeps the couple's joints, modulus and area. addBar counts it in
            // "forceID" like any new bar.
            this.getStorage().addBar(new Bar(xfc.getStartJoint(), xfc.getEndJoint(), xfc.getEmodulus(), xfc.getArea()));
            this.xForceCouplesArray.remove(xfc);
            this.setCalculated(false);

            this.frameworkChanged();
            return true;
        }
        return false;
    }

    /**
     * Entfernt das gegebene Auflager aus dem Fachwerk.
     *
     * @param bearing das zu entfernende Auflager
     * @return true wenn entfernt, false wenn nicht vorhanden
     */
    public boolean removeBearing(Bearing bearing) {
        if (this.containsBearing(bearing)) {
            // The assignment is removed first so that isFree can report whether the joint still
            // carries anything else.
            bearing.getJoint().removeAssignment(bearing);

            // Ist das Gelenk noch für weitere Konstruktionen relevant?
            if (bearing.getJoint().isFree())
                this.removeJoint(bearing.getJoint());

            this.bearingsArray.remove(bearing);
            this.setCalculated(false);
            this.unregisterPaintable(bearing);

            // Subtracts as many unknowns as the bearing reports, mirroring the one or two added by
            // addBearing.
            int i = bearing.getForceCount();

            Settings.getSettings().putInt("forceID", Settings.getSettings().getInt("forceID") - i);

            this.frameworkChanged();
            return true;
        }

        return false;
    }

    /**
     * Removes the specified Force object from the storage
     *
     * @param force the Force that should get removed
     * @return true if removed, false if not removed
     * or not found.
     */
    public boolean removeForce(Force force) {
        if (this.containsForce(force)) {
            // Unlike in removeBearing, the joint stays in the framework even if it is free
            // afterwards.
            force.getJoint().removeAssignment(force);
            this.forcesArray.remove(force);

            this.setCalculated(false);
            this.unregisterPaintable(force);

            this.frameworkChanged();
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        String str = "Storage: " + this.nodes.size() + " Knoten, " + this.barsArray.size() + " Stäbe, "
                + this.bearingsArray.size() + " Auflager\n";
        str += "---------------------------------------\n";

        str += "\n Metadata:\n";
        Iterator it = this.metaData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            String key = (String) pair.getKey();
            String data = (String) pair.getValue();
            str += "  " + key + " = " + data + "\n";
        }

        str += "\n Knoten:\n";
        int i = 0;
        for (AdjacencyNode node : this.nodes) {
            str += "  #" + this.nodes.indexOf(node) + ": " + node.toString() + "\n";
        }
        str += this.jointMappings.toString() + "\n";

        str += "\n Stäbe:\n";
        i = 0;
        for (Bar bar : this.barsArray) {
            str += "  #" + i++ + ": " + bar.getID() + " " + bar.toString() + "\n";
        }

        str += "\n Auflager:\n";
        i = 0;
        for (Bearing bearing : this.bearingsArray) {
            str += "  #" + i++ + ": " + bearing.getID() + " " + bearing.toString() + "\n";
        }

        str += "\n Kräfte:\n";
        i = 0;
        for (Force force : this.forcesArray) {
            str += "  #" + i++ + ": " + force.toString() + "\n";
        }

        str += "\n Adjacency:\n";
        str += super.toString();

        return str;
    }

    /**
     * Rundet den gegebenen Ortsvektor auf das Raster.
     *
     * @param pos Der Ortsvektor
     * @return Der gegebene Ortsvektor gerundet
     */
    public static Point2D round(Point2D pos) {
        // Mutates the given point and returns the same object. Example with grid size 10: (23, 37)
        // becomes (20, 40). Halves round toward positive infinity, so 25 becomes 30 and -25
        // becomes -20.
        double factor = Settings.getSettings().getDouble("dispGridSize");
        pos.setLocation(factor * Math.round(pos.getX() / factor), factor * Math.round(pos.getY() / factor));
        return pos;
    }

    public int mapJointKeyToIndex(String key) {
        // Returns -1 for unknown keys. A null key throws NullPointerException.
        return this.jointMappings.getOrDefault(key.trim().toLowerCase(), -1);
    }

    /**
     * @return true wenn das Fachwerk bereits berechnet wurde
     */
    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean c) {
        // Listeners hear only real changes; setting the current state again notifies no one.
        if (c != this.calculated) {
            this.calculated = c;
            this.calculated(this.calculated);
        }
    }

    public void setStandardEmodulus(double emodulus) {
        this.standardEmodulus = emodulus;
    }

    public double getStandardEmodulus() {
        return this.standardEmodulus;
    }

    public void setStandardArea(double area) {
        this.standardArea = area;
    }

    public double getStandardArea() {
        return this.standardArea;
    }

    public void showBarsProperties(boolean onOff) {
        this.showBarsProperties = onOff;
    }

    public boolean getBarsPropertiesShowingMode() {
        return this.showBarsProperties;
    }

    public final void addListener(StorageListener aListener) {
        // A listener already present is not added twice, so it is never notified twice for one
        // event.
        if (!this.listeners.contains(aListener))
            this.listeners.add(aListener);
    }

    /**
     * These loops run over the live list, so a listener that adds another listener during a
     * callback causes a ConcurrentModificationException.
     */
    public final void frameworkChanged() {
        for (StorageListener l : this.listeners)
            l.frameworkChanged();
    }

    public final void calculated(boolean calculated) {
        for (StorageListener l : this.listeners) {
            l.calculated(calculated);
        }
    }

    public final void metaDataChanged() {
        for (StorageListener l : this.listeners) {
            // Listeners receive the live entry view, not a snapshot.
            l.metaDataChanged(this.metaData.entrySet());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see xmlparser.DOMWriteable#getDOMString()
     */
    @Override
    public String getDOMString() {
        String str = "\n\t<metadata>\n";

        for (Map.Entry<String, String> entry : this.metaData.entrySet()) {
            // A null key or value comes back null from escapeXml and is written as the text
            // "null".
            str += String.format("\n\t\t<data key=\"%s\" value=\"%s\" />", escapeXml(entry.getKey()), escapeXml(entry.getValue()));
        }

        str += "\n\t</metadata>";

        return str;
    }

    /**
     * Maskiert die in XML-Attributen reservierten Zeichen.
     */
    private static String escapeXml(String text) {
        if (text == null)
            return null;
        // The ampersand is replaced first so that the entities added afterwards are not escaped
        // again: "<" becomes "&lt;", not "&amp;lt;". Single quotes stay as they are, because the
        // attributes are written in double quotes.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
