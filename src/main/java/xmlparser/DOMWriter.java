package xmlparser;

import framework.Bar;
import framework.Bearing;
import framework.Force;
import framework.Joint;
import framework.Storage;
import framework.XForceCouple;

import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

/**
 * DOM Writer bietet eine Möglichkeit zur Serialisierung.
 *
 */
public class DOMWriter {
    /**
     * Nimmt an jeder stelle zu erstellende Informationen auf.
     */
    StringBuilder contents;
    
    /**
     * Starts empty, so the save methods write nothing until compose has run.
     */
    public DOMWriter(){
        contents = new StringBuilder();
    }
    
    /**
     * Konstruiert hintereinander alle Stücke des zu speichernden Textes und speichert ihn zwischen.
     */
    public void compose(){
        // Rebuilds the whole text from the current storage on every call, replacing earlier
        // output.
        final Storage storage = Storage.getStorage();
        contents = new StringBuilder();
        // The declared encoding must match the ISO-8859-1 charset used in saveToFile.
        final String introString = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>\n<framework>";
        final String startString = "\n\t<elements>";
        final String endString = "\t</elements>\n</framework>";
        contents .append(introString);
        // Storage metadata goes directly under framework, before the elements block.
        contents .append(storage.getDOMString());
        contents .append(startString);
        contents .append("\n");
        // The order of element kinds here does not matter for reading, because the reader collects
        // each tag name separately and handles joints first.
        for ( Joint joint : storage.getJointsList() )	{
            contents .append(joint.getDOMString()+"\n");
        }
        contents .append("\n");
        for ( Bar bar : storage.getBarsArray() )		{
            contents .append(bar.getDOMString()+"\n");
        }
        contents .append("\n");
        for ( XForceCouple xfc : storage.getXForceCouplesArray() )		{
            contents .append(xfc.getDOMString()+"\n");
        }
        contents .append("\n");
        for ( Bearing bearing : storage.getBearingsArray() )	{
            contents .append(bearing.getDOMString()+"\n");
        }
        contents .append("\n");
        for ( Force force : storage.getExternalForcesArray() )	{
            contents .append(force.getDOMString()+"\n");
        }
        contents .append("\n");
        contents .append(endString);
    }
    
    /**
     * Entscheidet, ob eine Datei erstellt werden soll. Versucht es, falls ein nicht leerer Text vorliegt. Gibt ggf. eine Fehlermeldung aus.
     * @param fileName
     */
    public void saveToFile(final String fileName){
        if ( contents.length()>0 ) {
            // Charset as declared in the XML header. try-with-resources closes the file even when
            // writing fails.
            try (FileWriter outputStream = new FileWriter(fileName, StandardCharsets.ISO_8859_1)) {
                outputStream .write(contents.toString());
            } catch(final Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
    
    /**
     * Gibt den Text aus.
     */
    public void saveToConsole(){
        if ( contents.length()>0 ) {
            System.out.println(contents);
        }
    }
}
