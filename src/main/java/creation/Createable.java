package creation;

/**
 * Diese Schnittstelle muss von allen Elementen implementiert werden, welche
 * mit Hilfe von {@link ObjectBuilder} erstellt werden sollen.
 *
 */
public interface Createable {

 /**
  * Diese Methode stellt fest, ob das Element vollständig ist, also erstellt
  * wurde. Wenn dies der Fall ist, wird die Erstellung eingestellt.
  * Dies kann auch mit den Methoden {@link Createable#getMouseClick(CreationEvent)}
  * bzw. {@link Createable#getMouseMove(CreationEvent, CreationEvent)} erfolgen.
  *
  * @return <code>true</code> gdw. das Objekt fertig erstellt ist.
  */
 boolean created();
 /**
  * Setzt das Objekt zurück. Es ist dann nicht mehr "erstellt" ({@link Createable#created()}).
  */
 void reset();
 /**
  * Diese Methode dient zum Erstellen von Elementen durch einfacher Mausklicks
  *
  * @param clickEvent
  *		Das erstellte Mausklick-Ereignis.
  *
  */
 void getMouseClick(CreationEvent clickEvent);
 /**
  * Diese Methode dient zum Erstellen von Elementen durch einfache Mausdrag'n'drops
  *
  * @param startEvent
  *		Das erstellte Mausklick-Ereignis (Maus gedrückt), welches den Start des Drags markiert.
  *
  * @param endEvent
  *		Das erstellte Mausklick-Ereignis (Maus los gelassen), welche das Ende des Drags markiert.
  *
  */
 void getMouseMove(CreationEvent startEvent, CreationEvent endEvent);

}
