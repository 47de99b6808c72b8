/*
 * Solves the truss for bar and bearing forces by assembling joint equilibrium equations with Jama.
 * When bars were replaced by X force couples, it applies the force method to restore
 * compatibility. calculate solves one load case for the external loads and one unit case per
 * couple, then combines them through flexibility coefficients into the couple forces. It writes
 * the rounded results back into every bar and bearing and marks storage calculated. A single
 * shared instance keeps the couple count and the message of the last rank failure for callers to
 * query.
 */
package frontend;

import Jama.Matrix;

import framework.Bar;
import framework.Bearing;
import framework.FrameworkForce;
import framework.Joint;
import framework.Storage;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import library.Library;

public class Calculator {

	private static Calculator calculator;
	private Storage storage;
	private int numberOfXCouples;
	/**
	 * Empty after a load case solves; otherwise it holds the exception message from the failing
	 * case.
	 */
	private String rankDeficiencyOfTheLatestCalculation;
	
	private Calculator(){
		numberOfXCouples = 0;
		rankDeficiencyOfTheLatestCalculation = "";
		storage = Storage.getStorage();
	}

	public static Calculator getCalculator(){
		if (calculator == null)
			calculator = new Calculator();
		return calculator;
	}

	/**
	 * Calculates the system
	 * @return Solution Matrix X  (with X=E.inverse*F)
	 */
	public Matrix calculate(){

		Joint[] joints = storage.getJointsArray();
		ArrayList<Bar> bars = storage.getBarsArray();
		ArrayList<Bearing> bearings = storage.getBearingsArray();
		
		//check system
		numberOfXCouples = Storage.getStorage().getXForceCouplesArray().size();
		
		// Returning null here leaves every stored magnitude and the calculated flag unchanged.
		if ((joints.length == 0) || (bearings.size() == 0) || (bars.size() == 0)){ //if one of those arrays are empty no calculation is possible.
			return null;
		}
		
		
		//column index of the first force of each bearing
		int bearingForcesSum = 0;
		int[] bearingColumn  = new int[bearings.size()];
		// Bearing force columns follow the bar columns. With 5 bars and bearings of 2 and 1
		// forces, bearingColumn is {5, 7} and bearingForcesSum is 3, giving an 8-column matrix.
		bearingColumn[0]     = bars.size();
		bearingForcesSum += bearings.get(0).getForceCount();
		for (int i = 1; i < bearings.size(); i++) {
			bearingColumn[i]  = bearingColumn[i-1] + bearings.get(i-1).getForceCount();
			bearingForcesSum += bearings.get(i).getForceCount();
		}


		//create E matrix
		Matrix eMatrix = new Matrix(joints.length*2, storage.getBarsArray().size() + bearingForcesSum);
		for(int i = 0; i < joints.length; i++){

			// Rows come in pairs per joint: the x equation, then the y equation.
			int currentIndex = 0 + 2*i;

			//fill eMatrix with direction values of bars
			Bar[] adjacentBars = joints[i].getAdjacentObjects().toArray(new Bar[0]);
			for (int j = 0; j < adjacentBars.length; j++){
				int column = storage.indexOf(adjacentBars[j]);
				int f = -1;
				// The bar's direction enters with sign -1 at its start joint and +1 at its end
				// joint. One bar force therefore acts oppositely on its two joints.
				if (!adjacentBars[j].isStartJoint(joints[i])){  
					f=1;
				}
				double x = adjacentBars[j].getDirection().x;
				double y = adjacentBars[j].getDirection().y;

				eMatrix.set(currentIndex, column, f*x);
				eMatrix.set(currentIndex + 1, column, f*y);
			}

			//fill eMatrix with direction values of bearings (columns after the bars)
			ArrayList<FrameworkForce> adjacentBearings = joints[i].getBearings();
			for (int j = 0; j < adjacentBearings.size(); j++){
				int index = storage.bearingIndexOf(adjacentBearings.get(j));
				for (int k = 0; k < adjacentBearings.get(j).getForceCount(); k++){
					int column = bearingColumn[index] + k;
					double x = adjacentBearings.get(j).getDirection(k).x;
					double y = adjacentBearings.get(j).getDirection(k).y;

					eMatrix.set(currentIndex, column, x);
					eMatrix.set(currentIndex + 1, column, y);
				}

			}
		}

		//create F matrix
		Matrix[] partSolution = new Matrix[Storage.getStorage().getXForceCouplesArray().size() + 1]; //First solution for the external forces, one solution per X force couple.
		
		for (int k = 0; k < Storage.getStorage().getXForceCouplesArray().size() + 1; k++) {
			
			Matrix fMatrix = new Matrix(joints.length * 2, 1);
			
			if (k == 0){ //[S0] part
				for(int i = 0; i < joints.length; i++){
					int currentIndex = 0 + 2*i;

					//fill with X-,-Y-Force for every node
					ArrayList<FrameworkForce> adjacentEForces = joints[i].getExternalForces();
					Point2D sum = new Point2D.Double(0.0,0.0);

					for (int j = 0; j < adjacentEForces.size(); j++){
						Point2D p = getForceComponents(adjacentEForces.get(j));
						sum.setLocation(sum.getX()+p.getX(), sum.getY()+p.getY());
					}

					// External loads move to the right-hand side, hence the negated sums.
					fMatrix.set(currentIndex, 0, -sum.getX());
					fMatrix.set(currentIndex + 1, 0, -sum.getY());
				}
			}
			else{													  //[X] part
				Joint startJoint = Storage.getStorage().getXForceCouplesArray().get(k-1).getStartJoint();
				Joint endJoint = Storage.getStorage().getXForceCouplesArray().get(k-1).getEndJoint();
				
				double lengthofReplacedBar = Storage.getStorage().getXForceCouplesArray().get(k-1).getLengthOfReplacedBar();

				double diffX = endJoint.getPoint().getX() - startJoint.getPoint().getX();
				double diffY = endJoint.getPoint().getY() - startJoint.getPoint().getY();
				
				for(int i = 0; i < joints.length; i++){
					int currentIndex = 0 + 2*i;


					if(joints[i].equals(startJoint)){
						// Unit case for couple k-1: a force of magnitude 1 along the replaced bar.
						// It points from end toward start at the start joint and the reverse way
						// at the end joint, and all other joints carry nothing.
						fMatrix.set(currentIndex, 0, -diffX / lengthofReplacedBar);
						fMatrix.set(currentIndex + 1, 0, -diffY / lengthofReplacedBar);
						
					}else if (joints[i].equals(endJoint)){
						fMatrix.set(currentIndex, 0, diffX / lengthofReplacedBar);
						fMatrix.set(currentIndex + 1, 0, diffY / lengthofReplacedBar);
					}else{
						fMatrix.set(currentIndex, 0, 0);
						fMatrix.set(currentIndex + 1, 0, 0);
					}
				}
			}

			eMatrix.print(7, 5);
			fMatrix.print(8, 5);

			Matrix tempSolution;
			try {
				rankDeficiencyOfTheLatestCalculation = "";
				// The rank must equal twice the joint count. A deficient system, such as a movable
				// support, aborts the whole calculation with null and records the message.
				if (eMatrix.rank() != fMatrix.getRowDimension())
					throw new Exception("Matrix is rank deficient -> relocatable storage.");
				tempSolution = eMatrix.solve(fMatrix);
			} catch (Exception exc) {
				rankDeficiencyOfTheLatestCalculation = exc.getMessage();
				System.out.println(exc.getMessage());
				return null;
			}
			partSolution[k] = tempSolution;
		}
		Matrix solution;
		
		if(Storage.getStorage().getXForceCouplesArray().size() != 0){
				solution = new Matrix(partSolution[0].getRowDimension() + numberOfXCouples, 1); //be sure that Matrix is big enough for all solutions!!

				// Flexibility coefficients: entry i,j sums S_i·S_j·L/(E·A) over the bars, where
				// index 0 is the load case and 1..n are the unit cases. Only j >= i is computed
				// and the rest is mirrored.
				double[][] sigma = new double[this.numberOfXCouples+1][this.numberOfXCouples+1];

				for (int i = 0; i < this.numberOfXCouples+1; i++)
					for (int j = 0; j < this.numberOfXCouples+1; j++)
						if (j >= i) { // Because sigma matrix is symmetric
							sigma[i][j] = 0;

							for (int l = 0; l < storage.getBarsArray().size(); l++) { //count only bars!
								sigma[i][j] += partSolution[i].get(l,0)*
										partSolution[j].get(l,0)*
										storage.getBarsArray().get(l).getLength()/
										storage.getBarsArray().get(l).getEmodulus()/
										storage.getBarsArray().get(l).getArea();
							}

							// A unit couple also strains the replaced bar itself. This adds
							// 1·1·L/(E·A), from the couple's stored data, on the couple diagonal
							// only.
							if (j > 0 && i > 0 && i == j){  // Because diagonalelements have coupling forces
								sigma[i][j] += 1*
										storage.getXForceCouplesArray().get(i-1).getLengthOfReplacedBar()/
										storage.getXForceCouplesArray().get(i-1).getEmodulus()/
										storage.getXForceCouplesArray().get(i-1).getArea();
									}
							} else {
								sigma[i][j] = sigma[j][i]; // Because sigma matrix is symmetric
							}

				// Compatibility system C·X = D1: C holds the couple-couple coefficients and D1 the
				// negated load-couple ones. With one couple, X = -sigma[1][0] / sigma[1][1].
				Matrix C = new Matrix(this.numberOfXCouples, this.numberOfXCouples);
					Matrix D1 = new Matrix(this.numberOfXCouples, 1);
				for (int i = 0; i < this.numberOfXCouples; i++){
					
					for (int j = 0; j < this.numberOfXCouples; j++)
						C.set(i,j, sigma[i+1][j+1]);

					D1.set(i, 0, -sigma[i+1][0]);
				}

				Matrix X = new Matrix(this.numberOfXCouples, 1);
				try {
					if (C.rank() != D1.getRowDimension())
						throw new Exception("X-Forces-Solving-Problem");
					X = C.solve(D1);
				} catch (Exception exc) {
					System.out.println(exc.getMessage());
					return null;
				}
				
				//save Forces without X
				int bars0 = storage.getBarsArray().size();
				
					
					// The counter only limits the number of passes. Each pass removes whatever
					// couple is currently first.
					for(int i = 0; i < this.numberOfXCouples; i++)
						storage.removeXForceCouple(storage.getXForceCouplesArray().get(0)); //Always remove index 0!
					
					//bearing forces, stored behind the bars and the X forces
				for(int i = bars0; i < bars0 + bearingForcesSum; i++){

					double bearingforce_i = partSolution[0].get(i, 0);
				
					for (int j = 0; j < this.numberOfXCouples; j++)
						bearingforce_i += X.get(j, 0) * (partSolution[j + 1].get(i, 0));

					solution.set(i + this.numberOfXCouples, 0, bearingforce_i);
				}
				
				//bar forces
				for(int i = 0; i < bars0; i++){

					double Si = partSolution[0].get(i, 0);
					
					for (int j = 0; j < this.numberOfXCouples; j++)
						Si += X.get(j, 0) * (partSolution[j + 1].get(i, 0));

					solution.set(i, 0, Si);
				}
				

				for(int i = bars0,j = 0; i < Storage.getStorage().getBarsArray().size() && j < this.numberOfXCouples; i++, j++)
					solution.set(i, 0, X.get(j, 0));
		}else{
			// Without couples, the load-case solution is used directly, with bearing rows right
			// after the bar rows.
			solution = partSolution[0]; //normal solution
			
		}
		

	try{


		ArrayList<Bar> allbars = storage.getBarsArray();
		ArrayList<Bearing> allbearings = storage.getBearingsArray();

		for (Bar bar : allbars){
			int index = storage.indexOf(bar);
			double mag = Library.round(solution.get(index, 0),10);
			bar.setMagnitude(0,mag);
		}

		for (Bearing bearing : allbearings){
			int index = storage.indexOf(bearing);
			for(int i = bearing.getForceCount()-1;i >= 0; i--){
				// Reads the bearing rows with the same numberOfXCouples offset used when the
				// solution was assembled.
				double mag = Library.round(solution.get(bearingColumn[index] + this.numberOfXCouples + i,0),10);

				bearing.setMagnitude(i,mag);
			}
		}
		
		//Set calculated
		storage.setCalculated(true);
		storage.repaint();
		
	}catch(Exception exc){
		System.out.println(exc.getMessage());
		return null;
	}
	return solution;
	
	}
	
	/**
	 * Splits a force's first component into x and y from its direction angle and magnitude. Angle
	 * π/2 with magnitude 10 gives about (0, 10).
	 */
	public static Point2D getForceComponents(FrameworkForce force){
		double angle = force.getDirection(0).angle();
        double mag = force.getMagnitude(0);

        //x,y
        Point2D p     = new Point2D.Double(mag * Math.cos(angle),mag * Math.sin(angle));
        return p;
	}

	public int getLatestNumberOfXCouples(){
		return this.numberOfXCouples;
	}

	public String getRankDeficiencyOfTheLatestCalculation(){
		return this.rankDeficiencyOfTheLatestCalculation;
	}
}
