/*
 * Keeps the ordered list of nodes that form one graph and turns their links into a square 0/1 Jama
 * matrix. Membership is kept on both sides: addNode and removeNode update this list and call the
 * node's attach and detach methods, which call back here. Each side stops that loop by checking
 * state the other has already set. A node's place in the list is its index in the matrix and in
 * the text output.
 */
package graph;

import Jama.Matrix;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class Adjacency
{
    /**
     * List order fixes the matrix rows and columns, and removing a node shifts the index of every
     * node after it.
     */
    protected ArrayList<AdjacencyNode> nodes;


    // Konstruktor

    public Adjacency()
    {
        nodes = new ArrayList<AdjacencyNode>();
    }


    // Knoten verwalten

    public boolean addNode(AdjacencyNode node)
    {
        // Wenn das Objekt schon verlinkt is, wird trotzdem true zurückgegeben.
        if (hasNodeAttached(node)) return true;

        // Hat der Knoten schon einen Link?
        if (node.isAttachedToAdjacency())
            node.detachFromAdjacency();

        nodes.add(node);
        // The node may still report itself detached here, in which case attachToAdjacency sets its
        // link and calls addNode again; that call returns early because the node is now in the
        // list.
        node.attachToAdjacency(this);
        return true;
    }
    public boolean removeNode(AdjacencyNode node)
    {
        if (hasNodeAttached(node)) {
            node.detachFromAdjacency();
            nodes.remove(node);
            return true;
        }
        return false;
    }
    public void removeNodes()
    {
        // Walks from the end because removeNode shrinks the list; walking forward would skip the
        // element that moves into the freed slot.
        for (int i = nodes.size() - 1; i >= 0; i--)
            removeNode(nodes.get(i));
    }


    // Gibt die Zuordnungen zurück

    public ArrayList<AdjacencyNode> getNodes()
    {
        return nodes;
    }
    public AdjacencyNode getNode(int i)
    {
        return ( (i >= 0) && (i < nodes.size()) ) ? nodes.get(i) : null;
    }
    public int getNodeIndex(AdjacencyNode node)
    {
        if (hasNodeAttached(node))
            return nodes.indexOf(node);
        return -1;
    }
    public boolean hasNodeAttached(AdjacencyNode node)
    {
        return nodes.contains(node);
    }


    // Texte & Formate

    public String toString()
    {
        String str = new String();
        str += "Adjacency  -  " + nodes.size() + " Nodes\n";
        int i = 0;
        for (AdjacencyNode node : nodes)
            str += "(" + ++i + ") " + node.toString() + "\n";

        Matrix adjacencyMatrix = toAdjacencyMatrix();
        if (adjacencyMatrix != null) {
            StringWriter matrixText = new StringWriter();
            adjacencyMatrix.print(new PrintWriter(matrixText, true), 2, 0);
            str += matrixText;
        }

        return str;
    }
    public Matrix toAdjacencyMatrix()
    {
        if (nodes.size() > 0) {
            // Row i marks node i's neighbours, which are in this list because connectNode only
            // links nodes of the same graph. Both directions are kept, so n1 at 0 linked to n2 at
            // 1 gives [[0,1],[1,0]]. An empty list yields null.
            Matrix adjacencyMatrix = new Matrix(nodes.size(), nodes.size(), 0);
            for (AdjacencyNode node : nodes) {
                int index = nodes.indexOf(node);
                ArrayList<AdjacencyNode> adjacentNodes = node.getAdjacentNodes();
                for (AdjacencyNode adjacentNode : adjacentNodes) {
                    int adjacentIndex = nodes.indexOf(adjacentNode);
                    adjacencyMatrix.set(index, adjacentIndex, 1);
                }
            }
            return adjacencyMatrix;
        }
        return null;
    }


}
