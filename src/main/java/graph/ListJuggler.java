/*
 * Exercises the graph classes from main on three nodes, printing membership, indices, matrices and
 * text dumps after each step.
 */
package graph;

public class ListJuggler
{
    public static void main(String[] args)
    {
        Adjacency adjacency = new Adjacency();
        AdjacencyNode n1 = new AdjacencyNode();
        AdjacencyNode n2 = new AdjacencyNode();
        AdjacencyNode n3 = new AdjacencyNode();
        String s = new String("Blablub");

        adjacency.addNode(n1);
        adjacency.addNode(n2);
        // n3 is not attached yet, so this call and n3.connectNode(n2) both return false. Only n1
        // and n2 get linked, which gives the 2x2 matrix printed below.
        n1.connectNode(n3);
        n1.connectNode(n2);
        n3.connectNode(n2);

        System.out.println(adjacency.hasNodeAttached(n3) + " " + n3.getIndex());
        adjacency.toAdjacencyMatrix().print(2, 0);

        // n3 was never attached, so this call does nothing. The next attach adds n3 at index 2,
        // and the repeated attach and addNode calls leave it there.
        n3.detachFromAdjacency();
        System.out.println(adjacency.hasNodeAttached(n3) + " " + n3.getIndex());
        adjacency.toAdjacencyMatrix().print(2, 0);

        n3.attachToAdjacency(adjacency);
        System.out.println(adjacency.hasNodeAttached(n3) + " " + n3.getIndex());

        n3.attachToAdjacency(adjacency);
        System.out.println(adjacency.hasNodeAttached(n3) + " " + n3.getIndex());

        adjacency.addNode(n3);
        System.out.println(adjacency.hasNodeAttached(n3) + " " + n3.getIndex());
        adjacency.toAdjacencyMatrix().print(2, 0);

        System.out.println(adjacency.toString());

        // Wert hinzufügen und entfernen
        n1.addAssignment(s);
        System.out.println(adjacency.toString());

        n1.connectNode(n2, s);
        System.out.println(adjacency.toString());

        n1.removeObjectFromConnection(n2);
        System.out.println(adjacency.toString());

        n3.connectNode(n1, "Hallo");
        System.out.println(adjacency.toString());

        // Returns false because a node cannot link to itself.
        n1.connectNode(n1);

        adjacency.toAdjacencyMatrix().print(2, 0);

    }
}
