/*
 * Queues depreciation commands and runs them in posting order. A run happens when the queue
 * reaches the buffer size or on an explicit flush. After each run the DAO flushes and clears its
 * session, which limits how many loaded entities the session holds. The DAO must be injected
 * before the first flush, and even an empty flush still calls both DAO methods.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.dao.DaoManager;

import java.util.LinkedList;
import java.util.Queue;

public class DepreciacaoBatchRunner {

	private final int bufferSize;
	private Queue<DepreciacaoBatchCommand> itens;
	private DaoManager dao;
	
	public static DepreciacaoBatchRunner createWithBufferSize(int bufferSize){
		return new DepreciacaoBatchRunner(bufferSize);
	}
	
	public DepreciacaoBatchRunner inject(DaoManager dao){
		this.dao = dao;
		return this;
	}
	
	private DepreciacaoBatchRunner(int bufferSize){
		this.bufferSize = bufferSize;
		this.itens = new LinkedList<>();
	}
	
	public void postCommand(DepreciacaoBatchCommand command){
		itens.offer(command);
		// runs the queued commands once the buffer is full
		if(itens.size() >= bufferSize){
			flush();
		}
	}
	
	public void flush(){
		// A command that throws stops the loop, leaving later commands queued and skipping the
		// session flush.
		while(!itens.isEmpty()){
			DepreciacaoBatchCommand command = itens.poll();
			command.run();
		}
		// writes pending changes and clears the session after each batch
		dao.flush();
		dao.clearSession();
	}
	
	
}
