package com.belrifen.antara.system.metadata.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.system.ServerFacade;

import org.junit.Test;

/**
 * A screen's customizing saved from the client (ServerFacade, Hessian, launcher; no transaction
 * around the save) and read back as the screen loads it: its listeners in sequence order; a second
 * customizing for the same screen is refused. Runs on the client side; removed at the end.
 */
public class ScreenMetadataIT {

	/**
	 * The name is unique per run, so a screen left behind by an earlier failed run does not make
	 * the first save a duplicate.
	 */
	private final String tela = "it.TelaFrm" + System.nanoTime();

	@Test
	public void screenCustomizingIsSavedLoadedInOrderAndKeptUnique() {
		ScreenMetadataFacadeImpl screenMetadataFacade = ServerFacade.getBo("screenMetadataFacadeImpl", ScreenMetadataFacadeImpl.class);
		ScreenMetadata screen = screen();
		// Listeners are added out of order, sequence 2 before 1, so the order read back must come
		// from the sequence and not from insertion.
		screen.getInitListenersMetadata().add(listener(screen, 2, "it.SegundoListener"));
		screen.getInitListenersMetadata().add(listener(screen, 1, "it.PrimeiroListener"));
		screenMetadataFacade.save(screen);

		ScreenMetadata loaded = screenMetadataFacade.getByScreenClassName(tela);
		try {
			assertEquals(2, loaded.getInitListenersMetadata().size());
			assertEquals("it.PrimeiroListener", loaded.getInitListenersMetadata().get(0).getClassName());
			assertEquals("it.SegundoListener", loaded.getInitListenersMetadata().get(1).getClassName());

			try {
				// A new object with the same screen class name and no id, so the save is a second
				// customizing and not an update of the first.
				screenMetadataFacade.save(screen());
				fail("a second customizing of the same screen must be refused");
			} catch (BusinessRuleException expected) {
			}
		} finally {
			// The delete runs even when an assertion fails, so the screen does not stay saved.
			if (loaded.getIdScreenMetadata() != null) {
				screenMetadataFacade.delete(loaded);
			}
		}
	}

	private ScreenMetadata screen() {
		ScreenMetadata screen = new ScreenMetadata();
		screen.setScreenClassName(tela);
		return screen;
	}

	private InitListenerMetadata listener(ScreenMetadata screen, int sequence, String className) {
		InitListenerMetadata listener = new InitListenerMetadata();
		listener.setScreenMetadata(screen);
		listener.setSequence(sequence);
		listener.setClassName(className);
		listener.setDmAtivo(AtivoInativo.ATIVO);
		return listener;
	}
}
