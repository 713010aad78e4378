package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.Dataset;

import de.dfki.km.schemabeans.backend.RdfBackend;

/**
 * Bridges two Jena backends so a runnable can read dataset one and write into dataset two under
 * both backends' locks.
 */
public class JenaRdfBridgeSession {

	private JenaRdfBackend mRdfBackendOne;
	private JenaRdfBackend mRdfBackendTwo;
	
	public JenaRdfBridgeSession(RdfBackend sourceBackend, RdfBackend targetBackend) {
		// Both backends must be JenaRdfBackend, or construction throws ClassCastException.
		mRdfBackendOne = (JenaRdfBackend) sourceBackend;
		mRdfBackendTwo = (JenaRdfBackend) targetBackend;
	}
	
	protected JenaRdfBackend getRdfBackendOne() {
		return mRdfBackendOne;
	}

	protected JenaRdfBackend getRdfBackendTwo() {
		return mRdfBackendTwo;
	}
	
	public void prepareRunnable(ProtectedJenaBridgeRunnable r) throws Exception {
		// acquire the datasets of both backends
		ProtectedJenaRunnable<Dataset> getDatasetOp = new ProtectedJenaRunnable<Dataset>() {
			@Override
			public Dataset call() throws Exception {
				return getDataset();
			}
		};
		
		JenaRdfSession rdfSessionOne = getRdfBackendOne().createSession();
		// The dataset is fetched through a session so prepareRunnable can inject it into the
		// helper runnable.
		Dataset datasetOne = rdfSessionOne.execute(getDatasetOp);
		r.setDatasetOne(datasetOne);
		
		JenaRdfSession rdfSessionTwo = getRdfBackendTwo().createSession();
		Dataset datasetTwo = rdfSessionTwo.execute(getDatasetOp);
		r.setDatasetTwo(datasetTwo);
	}
	
	/**
	 * Executes the task of the runnable, given that you copy (parts of) dataset 1 into 
	 * dataset 2. In other words, the input of the task execution is dataset 1. 
	 * 
	 * @param r
	 * @throws Exception
	 */
	public void execute(ProtectedJenaBridgeRunnable r) throws Exception {
		execute(r, false);
	}

	/**
	 * Executes the task of the runnable, given that you copy (parts of) dataset 1 into 
	 * dataset 2. In other words, the input of the task execution is dataset 1. 
	 * 
	 * @param r
	 * @param flushAfterExecution if true, both backends are flushed after the 
	 * execution was successful and no exceptions were thrown.
	 * @throws Exception
	 */
	public void execute(ProtectedJenaBridgeRunnable r, boolean flushAfterExecution) throws Exception {
		try {
			// Preparation runs inside try so dispose() happens even when dataset lookup fails.
			prepareRunnable(r);
	
			final JenaRdfBackend backendOne = getRdfBackendOne();
			
			// use the backend lock of one to copy stuff to the other backend later
			ProtectedJenaRunnable<Void> justLockBackendsAndExecR = new ProtectedJenaRunnable<Void>() {
				
				@Override
				public void run() throws Exception {
					// Nesting takes backend two's lock first, then backend one's; other code
					// locking both should use the same order to avoid deadlock.
					JenaRdfSession session = backendOne.createSession();
					session.execute(new ProtectedJenaRunnable<Void>() {
						@Override
						public void run() throws Exception {
							r.call();
						}
					});
				}
			};
			
			JenaRdfSession session = getRdfBackendTwo().createSession();
			session.execute(justLockBackendsAndExecR);
			
			// Flushing happens only if the runnable finished without throwing.
			if(flushAfterExecution) {
				getRdfBackendOne().flush();
				getRdfBackendTwo().flush();
			}
		}
		finally {
			r.dispose();
		}
	}
}
