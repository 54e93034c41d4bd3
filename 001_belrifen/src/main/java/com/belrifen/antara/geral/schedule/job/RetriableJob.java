package com.belrifen.antara.geral.schedule.job;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RetriableJob{

	/**
	 * Per-instance logger named after the runtime class.
	 */
	protected Logger log = Logger.getLogger(getClass().getName());
	private int times;
	private int minutes;
	
	/**
	 * cria uma nova instancia 
	 * 
	 * @return
	 */
	public static RetriableJob create(){
		return new RetriableJob();
	}
	
	/**
	 * executa o runnable no maximo <code>times</code> vezes sendo que
	 * vai aguardar <code>minutes</code>  minutos caso dê alguma exception
	 * 
	 * @param times
	 * @param minutes
	 * @param runnable
	 */
	public void doIt(int times, int minutes, Runnable runnable){
		this.times = times;
		this.minutes = minutes;
		// Success sets times to 0 to leave the loop; each failure lowers it by one.
		while (this.times > 0) {
			try {
				runnable.run();
				this.times = 0;
			} catch (Exception e) {
				log.log(Level.SEVERE, "An error occurred while trying to", e);
				decreaseAndWait();
			}
		}
	}

	private void decreaseAndWait() {
		try {
			times--;
			if(times <=0){
				// On the last failure this escapes doIt, so the caller sees an exception rather
				// than a silent return. With times of 0 or less the runnable never runs at all.
				throw new RuntimeException("Numero de tentativas excedidas");
			}
			Thread.sleep(getMilis());
		} catch (InterruptedException e) {
		}
	}

	private long getMilis() {
		// int arithmetic: 5 minutes gives 300000 ms, but values above about 35791 minutes overflow
		// before widening to long.
		return minutes * 60 * 1000;
	}
}
