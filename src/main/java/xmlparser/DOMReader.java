package xmlparser;

import framework.Bar;
import framework.Bearing;
import framework.Force;
import framework.Joint;
import framework.Storage;
import framework.XForceCouple;

import frontend.Settings;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import library.Library;
import library.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Der DOM Reader verarbeitet einen im DOM Format verfassten Rohtext. Dabei
 * wird der gesamte Text eingelesen (URL auf die XML Datei) und in einem Stück
 * verarbeitet. Die relevanten Informationen werden interpretiert und
 * entsprechende Objekte erstellt und in einem Storagecontainer gespeichert.
 *
 */
public class DOMReader   {
    /**
     * Clears the shared storage and fills it from the XML document at the given URI. Parser and
     * I/O errors reach the caller. Elements with missing or unknown joint references are skipped
     * without notice.
     */
    public void processWithDOM(final String urlString) throws Exception	{
        final Storage storage = Storage.getStorage();       //den gl. Speicher referenzieren
        // The reset comes before parsing. If the document cannot be opened or parsed, the storage
        // is left empty instead of holding the previous model.
        storage.reset();                                    //Speicher bereinigen
        
        System.out.println("Processing URL " + urlString);
        //DOM Parser initialisieren
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        //externe Entitäten nicht auflösen
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setExpandEntityReferences(false);
        final DocumentBuilder db = dbf.newDocumentBuilder();
        // parse takes a URI string. Any I/O or SAX error leaves the method here, after the reset.
        final Document doc = db.parse(urlString);           //Dokument zur URL öffnen
        Element elem = doc.getDocumentElement();            //Gesamttext auf oberster Ebene holen
        NodeList nl,list,metaDataList;    //Die Inhalte des element Tags werden in eine nodelist geschrieben
        Element child,data;               //in dieser Element Kind Objekte liegen
        
        //Das doc durch durch die knoten iterieren und nach den elementverbindungen suchen
        nl = elem.getElementsByTagName("metadata");       //diesernach nodelist
        // getElementsByTagName matches all descendants, so nested metadata or data tags are read
        // too, in document order.
        for (int n=0;n<nl.getLength();n++){                       //und durch diese iterieren
            child = (Element) nl.item(n);                      //auf das element zugreifen
            metaDataList = child.getElementsByTagName("data");       //diesernach nodelist
            for (int j=0;j<metaDataList.getLength();j++){                       //und durch diese iterieren
                data = (Element) metaDataList.item(j);                      //auf das element zugreifen
                // A missing key or value attribute arrives as an empty string, because DOM
                // getAttribute returns "" for absent attributes.
                storage.setMetaData(data.getAttribute("key"),data.getAttribute("value"));
            }
            
        }
        nl = elem.getElementsByTagName("elements");       //diesernach nodelist
        // Each elements block is read on its own. Joints from earlier blocks stay in storage and
        // can be referenced by later blocks. Without any elements tag only metadata is loaded and
        // no settings are written.
        for (int n=0;n<nl.getLength();n++) {                     //und durch diese iterieren
            //------------------------------JOINTS IM DOM SPEICHER--------------------------------------
            child = (Element) nl.item(n);               //auf das element zugreifen
            list = child.getElementsByTagName("joint"); //in nodelist die joints fassen
            // Joints are read before every other element type because bearings, bars, couples and
            // forces look up their joints by key.
            for (int j=0;j<list.getLength();j++) {          //joints auslesen
                data = (Element) list.item(j);                      //auf das element zugreifen
                // The id is passed on as written. References are trimmed and lower-cased before
                // they are compared with the stored keys.
                String key = data.getAttribute("id");       //die ID des joints auslesen
                //Die koordinaten werden von einer funktion geliefert
                final ArrayList<Point2D> points = getPoints2DFromDOMElement(data,1);
                
                // A joint without a readable point is dropped, and anything that refers to its id
                // is then skipped as well.
                if ( points.size()>=1 ) {
                    final Joint joint = new Joint (points.get(0));
                    storage.addJoint(joint,key);
                }
            }
            //----------------------MIT JOINTLIST GEHTS MIT DER ELEMENTERSTELLUNG WEITER---------------
            int forceID = 0;
            // Keyarray aller joints für referenzen
            final ArrayList<String> keyArray = storage.getJointsKeyList();
            
            //--------------------------BEARINGS------------------------------------------
            list = child.getElementsByTagName("bearing");	//nodelist nach element tags durchsuchen
            for (int j=0;j<list.getLength();j++) {			//und durch diese iterieren
                data = (Element) list.item(j);					//auf das element zugreifen
                //die keys des joints erkennen
                final ArrayList<String> keys= getJointReferenceFromDOMElement(data,2);
                // The key list was taken after this block's joints were added, so only joints
                // known at that point count as valid references.
                if (	(keys.size()>=1) &&
                (keyArray.contains(keys.get(0))) ) {	//wenn wir einen gültigen refgeber haben..
                    // Only the first reference is used; a second one is read but ignored.
                    final Bearing bearing = new Bearing(storage.getJoint(keys.get(0))); //erstellen wir ein bearing...
                    
                    //...und setzen die parameter für typ+winkel
                    NodeList typesList = data.getElementsByTagName("type");
                    // Only the first type tag and the first angle tag count. Without them the
                    // bearing keeps whatever its constructor set.
                    if ( typesList .getLength() >= 1 ) {
                        String str = typesList .item(0).getTextContent();
                        bearing .setType(Library.BearingType.identify(str));
                    }
                    NodeList anglesList = data.getElementsByTagName("angle");
                    if ( anglesList .getLength() >= 1 ) {
                        // getAngle yields 0 for a missing or unknown unit and for unreadable text.
                        bearing .setAngle(getAngle((Element)anglesList .item(0)));
                    }
                    storage.addBearing(bearing);
                }
            }
            
            //-------------------------BARS-----------------------------------------------
            list = child.getElementsByTagName("bar");	//nodelist nach element tags durchsuchen
            for (int j=0;j<list.getLength();j++) {			//und durch diese iterieren
                data = (Element) list.item(j);					//auf das element zugreifen
                //die keys des joints erkennen
                final ArrayList<String> keys = getJointReferenceFromDOMElement(data,2);
                //wenn wir zwei gültige joints haben..
                if (	(keys.size() >= 2) &&
                (keyArray.contains(keys.get(0)) )	&&
                (keyArray.contains(keys.get(1)) )	) {
                    
                    // Sonst die Standardparameter nutzen
                    double emodulus = Storage.getStorage().getStandardEmodulus();
                    // These defaults apply when the tag is absent. getEmodulus and getArea also
                    // fall back to them for an unknown unit or an unreadable number.
                    double area     = Storage.getStorage().getStandardArea();
                    //...und setzen die parameter für emodul + fläche
                    NodeList emodulusList = data.getElementsByTagName("emodulus");
                    if ( emodulusList .getLength() >= 1 ) {
                        emodulus = getEmodulus( (Element)emodulusList .item(0) );
                    }
                    NodeList areaList = data.getElementsByTagName("area");
                    if ( areaList .getLength() >= 1 ) {
                        area = getArea((Element)areaList .item(0));
                    }
                    
                    
                    // Und erzeugen einen neuen Stab
                    final Bar bar = new Bar(
                            storage.getJoint(keys.get(0)),
                            storage.getJoint(keys.get(1)), emodulus, area);
                    storage.addBar(bar);
                }
            }
            
            
            
            
            
            
            
            
            
            
            
            //-------------------------XFORCECOUPLES-----------------------------------------------
            list = child.getElementsByTagName("xforcecouple");
            //nodelist nach element tags durchsuchen
            for (int j=0;j<list.getLength();j++) {			//und durch diese iterieren
                data = (Element) list.item(j);					//auf das element zugreifen
                //die keys des joints erkennen
                final ArrayList<String> keys = getJointReferenceFromDOMElement(data,2);
                //wenn wir zwei gültige joints haben..
                if (	(keys.size() >= 2) &&
                (keyArray.contains(keys.get(0)) )	&&
                (keyArray.contains(keys.get(1)) )	) {
                    
                    // Sonst nutzen wir wieder standards.. aber nur wenn keine festlegung
                    // in den einzelwerten...
                    
                    double emodulus = Storage.getStorage().getStandardEmodulus();
                    // Same fallback rules as for bars.
                    double area     = Storage.getStorage().getStandardArea();
                    
                    
                    //...und setzen die parameter für emodul + fläche
                    
                    NodeList emodulusList = data.getElementsByTagName("emodulus");
                    if ( emodulusList .getLength() >= 1 ) {
                        emodulus = getEmodulus((Element)emodulusList .item(0));
                    }
                    
                    NodeList areaList = data.getElementsByTagName("area");
                    if ( areaList .getLength() >= 1 ) {
                        area = getArea((Element)areaList .item(0));
                    }
                    
                    // Und erzeugen ein Speicherelement
                    final XForceCouple xfc = new XForceCouple(
                            storage.getJoint(keys.get(0)),
                            storage.getJoint(keys.get(1)), 1.0, emodulus , area);
                    
                    //..... und fügen es hinzu
                    storage.addXForceCouple(xfc);
                }
            }
            
            
            
            
            
            
            
            
            
            
            
            
            
            
            //zum Auslesen von Vektoren Kräfte
            //-------------------------EXTERNALFORCES-----------------------------------------------
            list = child.getElementsByTagName("force");     //nodelist nach element tags durchsuchen
            // A force needs one known joint reference and one readable point. The point's x and y
            // become the vector components.
            for (int j=0;j<list.getLength();j++) {          //und durch diese iterieren
                data = (Element) list.item(j);                  //auf das element zugreifen
                //generische datenlisten f. referenz/vektordaten
                final ArrayList<String> keys = getJointReferenceFromDOMElement(data,1);
                final ArrayList<Point2D> points = getPoints2DFromDOMElement(data,1);
                
                //wenn ein gültiger joint+vektor angebeben ist
                if (	(keys.size() >= 1) &&
                (points.size()>= 1) &&
                (keyArray.contains(keys.get(0)))		) {
                    final Force force = new Force(storage.getJoint(keys.get(0)),  //...erstell kraft
                            new Vector(points.get(0).getX(),points.get(0).getY())); //vector items
                    storage.addForce(force);
                }
            }
            Settings.getSettings().putInt("forceID", forceID);
            // Printed once per elements block, not once per document.
            System.out.println("Loading successully finished.");
        }
    }
    
    //=================================MAßE=========================================================
    //Mit dieser Funktion werden alle Punkte aus dem DOM Element herausgenommen. Zuvor muss ein
    //Element ausgewählt werden. Diese funktion kann also nur f. nodes mit koordinaten genutzt werden.
    //Es werden bis zu maxCount punkte auf einmal ausgelesen. Diese werden an einen generischen
    //Vektor angehängt an.
    private ArrayList<Point2D> getPoints2DFromDOMElement(	final Element element,
            final int maxCount)	{
        final ArrayList<Point2D> points = new ArrayList<Point2D>(); //generischer vektor
        
        final NodeList list = element.getElementsByTagName("point");
        // Reads at most maxCount point tags in document order, nested ones included. A skipped
        // point still uses up one of the maxCount places.
        for (int i=0;i<Math.min(maxCount, list.getLength());i++)	{
            // A point tag without attributes is skipped.
            if (list.item(i).hasAttributes()) {
                try {
                    // Commas become dots so decimal commas parse: "1,5" becomes 1.5. A missing x
                    // or y gives an empty string and a NumberFormatException, and the point is
                    // dropped.
                    float x = Float.parseFloat(
                            ((Element)list.item(i)).getAttribute("x").replace(',','.'));
                    float y = Float.parseFloat(
                            ((Element)list.item(i)).getAttribute("y").replace(',','.'));
                    // Values are parsed as float and then widened into Point2D.Double, so they
                    // carry only float precision.
                    points.add(new Point2D.Double(x,y));
                }
                catch (final NumberFormatException e) {    }
            }
        }
        
        return points;
    }
    
    
    private ArrayList<Point2D> getPoints2DFromDOMElement(final Element element) {
        // Overload that reads up to 32 points.
        return getPoints2DFromDOMElement(element,32);
    }
    
    //=================================REFERENCE IDS================================================
    //Mit dieser funktion werden relevante referendid's gesammelt und ausgegeben.
    private ArrayList<String> getJointReferenceFromDOMElement(	final Element element,
            final int maxCount)	{
        final ArrayList<String> keys=new ArrayList<String>();
        
        final NodeList list = element.getElementsByTagName("reference");
        // At most maxCount reference tags are looked at. Tags without attributes or with an empty
        // id still use up a place.
        for (int i=0;i<Math.min(maxCount, list.getLength());i++)
        {
            if (list.item(i).hasAttributes()) {
                final String key = ((Element)list.item(i)).getAttribute("id");
                // Ids are trimmed and lower-cased, so " Ab1 " becomes "ab1". The empty check runs
                // on the untrimmed value.
                if (!key.equals("")) keys.add(key.trim().toLowerCase());
            }
        }
        return keys;
    }
    
    //================================FUNKTIONSCONTAINER============================================
    
    //---------------------------------float zu int gerundet-------------------
    private Point PointFloatToInt(final Point2f p) {
        // Adds 0.5 and truncates toward zero: 2.4 gives 2, 2.5 gives 3, and -1.7 gives -1.
        return new Point((int)(p.x+0.5),(int)(p.y+0.5));
    }
    
    private Point2f PointIntToFloat(final Point p) {
        return new Point2f(p.x,p.y);
    }
    
    //---------------------------------angle=winkel-------------------
    
    private double getAngle(final Element element) {
        // The type attribute names the unit. A missing or unknown unit leaves the result at 0.
        final String key = element.getAttribute("type");
        final String str = element.getTextContent().replace(',','.');
        double result = 0;
        try{
            if (key.equals("pi"))	{
                // With unit pi the text is a multiple of π: 0.5 gives π/2.
                result = Math.PI * (new Double(str));
            }
            else if (key.equals("rad"))	{
                result = (new Double(str));
            }
            else if (key.equals("deg"))	{
                // 90 deg gives 90 / 180 · π = π/2.
                result =
                        (new Double(str))/180.0*Math.PI;
            }
        } catch (final Exception e) {}
        return result;
    }
    
    //---------------------------------Metrischer Modul-------------------
    
    private double getEmodulus(final Element element) {
        // GPa is the base unit. A missing or unknown unit, or an unreadable number, returns the
        // standard modulus.
        final String key = element.getAttribute("type");
        final String str = element.getTextContent().replace(',','.');
        double result = Storage.getStorage().getStandardEmodulus();
        try{
            if (key.equals("GPa"))	{
                // GPa is Baseunit
                result = (new Double(str));
            }
            
            else if ((key.equals("N/mm2"))||(key.equals("MPa"))) {
                // MPa and N/mm2 are the same unit: 210000 MPa becomes 210 GPa.
                result = (new Double(str)) / 1000.0;
            }
        } catch (final Exception e) {}
        return result;
    }
    
    // -----------------------------Metrische Fläche -----------------
    
    private double getArea(final Element element) {
        final String key = element.getAttribute("type");
        final String str = element.getTextContent().replace(',','.');
        // cm2 is the base unit. Missing or unknown units and unreadable numbers give the standard
        // area.
        double result = Storage.getStorage().getStandardArea();
        try{
            if (key.equals("cm2"))	{
                // e.g. 10.5 cm2 is Baseunit
                result = (new Double(str));
            }
            else if (key.equals("mm2"))	{
                // 1 cm2 = 100 mm2, so 250 mm2 becomes 2.5.
                result = (new Double(str)/100);
            }
            else if (key.equals("m2"))	{
                // 1 m2 = 10000 cm2, so 0.01 m2 becomes 100.
                result = (new Double(str)*10000);
            }
        } catch (final Exception e) {}
        return result;
    }
}
