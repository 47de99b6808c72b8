/*
 * Represents one graph node that stores its neighbours with an optional object per edge, plus one
 * assigned object and a link back to the Adjacency holding it. Edges are kept in both directions:
 * connect, disconnect and object removal call the same method on the other node, and each
 * recursion ends once the first side has already changed.
 */
package graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdjacencyNode
{
    /**
     * Maps each neighbour to the object carried by that edge, which may be null. Keys compare by
     * identity because this class does not override equals or hashCode.
     */
    protected HashMap<AdjacencyNode, Object> adjacentNodes;
    protected Object assignment;

    private Adjacency adjacency;


    // Konstruktoren

    public AdjacencyNode()
    {
        adjacentNodes = new HashMap<AdjacencyNode, Object>();
    }
    public AdjacencyNode(Adjacency ad)
    {
        this();
        attachToAdjacency(ad);
    }


    // Attachement

    public void attachToAdjacency(Adjacency ad)
    {
        if (isAttachedToAdjacency()) {

            if (!adjacency.equals(ad))
                detachFromAdjacency();
        }
        // ad must not be null. If this node is not yet in ad's list, addNode sees it attached,
        // detaches it and then calls back here, so the node ends both listed and linked to ad.
        adjacency = ad;
        adjacency.addNode(this);
    }
    public void detachFromAdjacency()
    {
        if (isAttachedToAdjacency()) {
            // Links are dropped first so no neighbour keeps an edge to a node outside the graph.
            // The field is cleared before removeNode because removeNode calls detachFromAdjacency
            // again, and that nested call must find the node already detached.
            disconnectAllNodes();
            Adjacency tempAdjacency = adjacency;
            adjacency = null;
            tempAdjacency.removeNode(this);
        }
    }
    public Adjacency getAdjacency()
    {
        if (isAttachedToAdjacency())
            return adjacency;
        return null;
    }
    public boolean isAttachedToAdjacency()
    {
        if (adjacency != null)
            return true;
        return false;
    }
    public boolean inSameAdjacency(AdjacencyNode node)
    {
        if ( isAttachedToAdjacency() && node.isAttachedToAdjacency() && node.getAdjacency().equals(adjacency) )
            return true;
        return false;
    }


    // Verschiedermaßen mein Einsatzobjekt

    public void addAssignment(Object object)
    {
        assignment = object;
    }
    public Object removeAssignment()
    {
        Object tempAssignment = assignment;
        assignment = null;
        return tempAssignment;
    }
    public boolean hasAssignment()
    {
        if (assignment != null)
            return true;
        return false;
    }


    // Kanten zu Knoten herstellen

    public boolean connectNode(AdjacencyNode node)
    {
        return connectNode(node, null);
    }
    public boolean connectNode(AdjacencyNode node, Object object)
    {
        // Self loops and nodes from another graph, or from none, are refused. The nested call on
        // the other node stores the reverse edge and writes the object back here, so
        // n3.connectNode(n1, "Hallo") labels both directions. Reconnecting a pair replaces the
        // object on both sides.
        if( inSameAdjacency(node) && (!node.equals(this)) ) {

            adjacentNodes.put(node, object);

            // Im Fall eines nicht gerichteten Graphen, das Objekt auch beim Link des anderen Knotens setzen.
            // Wenn dieser ungefähr schon connectet ist, so ist die Verlinkung auch viel einfacher!
            if (!node.connectedTo(this))
                node.connectNode(this, object);

            node.addObjectToConnection(this, object);   // Hier wird nochmals auf Zuverlässigkeit gesetzt!
            return true;

        }
        return false;
    }
    public boolean connectedTo(AdjacencyNode node)
    {
        return adjacentNodes.containsKey(node);
    }
    public void disconnectNode(AdjacencyNode node)
    {
        if (connectedTo(node))
            adjacentNodes.remove(node);
        // The other node's nested call finds this side already removed, which ends the exchange.
        if (node.connectedTo(this))
            node.disconnectNode(this);
    }
    public void disconnectAllNodes()
    {
        // Iterates a copy of the keys, so the removals inside disconnectNode do not disturb the
        // loop.
        for (AdjacencyNode adjacentNode : getAdjacentNodes())
            disconnectNode(adjacentNode);
    }
    public ArrayList<AdjacencyNode> getAdjacentNodes()
    {
        return new ArrayList<>(adjacentNodes.keySet());
    }
    public ArrayList<Object> getAdjacentObjects()
    {
        return new ArrayList<>(adjacentNodes.values());
    }
    public Set<Map.Entry<AdjacencyNode, Object>> getAdjacentMappings()
    {
        // This is the map's live entry view, so setValue through it changes only this side of an
        // edge.
        return adjacentNodes.entrySet();
    }


    // Objekte bei verlinken Knoten adden

    public boolean addObjectToConnection(AdjacencyNode node, Object object)
    {
        if (connectedTo(node)) {
            adjacentNodes.put(node, object);
            return true;
        }
        return false;
    }
    public Object getObjectAtConnection(AdjacencyNode node)
    {
        if (connectedTo(node))
            return adjacentNodes.get(node);
        return null;
    }
    public Object removeObjectFromConnection(AdjacencyNode node)
    {
        if (connectedTo(node) && hasObjectAtConnection(node)) {
            Object tempObject = adjacentNodes.get(node);
            // The value is cleared before the call on the other node, so its call back here fails
            // hasObjectAtConnection and the recursion stops.
            adjacentNodes.put(node, null);
            node.removeObjectFromConnection(this);
            return tempObject;
        }
        return null;
    }
    public boolean hasObjectAtConnection(AdjacencyNode node)
    {
        if (connectedTo(node)) {
            if (adjacentNodes.get(node) != null)
                return true;
            return false;
        }
        return false;
    }


    // Fragen und Texbausteine

    public int getIndex()
    {
        if (isAttachedToAdjacency())
            return adjacency.getNodeIndex(this);
        return -1;
    }
    public String toString()
    {
        String str = new String();
        // A detached node shows -1. Neighbours appear in HashMap order, each followed by ", ", for
        // example "Knoten #0, attached Blablub, links to: 1 (Blablub), ".
        str += "Knoten #" + getIndex();
        if (hasAssignment())
            str += ", attached " + assignment.toString();
        str += ", links to: ";
        for (AdjacencyNode node : getAdjacentNodes()) {
            str += node.getIndex();
            Object object = getObjectAtConnection(node);
            if (object != null)
                str += " (" + object.toString() + ")";
            str += ", ";
        }
        return str;
    }
    public int countConnectedNodes()
    {
        return getAdjacentNodes().size();
    }


}
