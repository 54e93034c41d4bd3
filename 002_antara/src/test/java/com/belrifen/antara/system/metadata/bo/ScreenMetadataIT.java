package com.belrifen.antara.system.metadata.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A screen's customizing saved and read back as the screen loads it: its listeners in sequence
 * order; a second customizing for the same screen is refused.
 */
public class ScreenMetadataIT extends IntegrationTestCase {

	@Resource
	private ScreenMetadataFacade screenMetadataFacade;

	@Test
	public void screenCustomizingIsSavedLoadedInOrderAndKeptUnique() {
		ScreenMetadata screen = screen();
		screen.getInitListenersMetadata().add(listener(screen, 2, "it.SegundoListener"));
		screen.getInitListenersMetadata().add(listener(screen, 1, "it.PrimeiroListener"));
		screenMetadataFacade.save(screen);
		dao.flush();
		dao.clearSession();

		ScreenMetadata loaded = screenMetadataFacade.getByScreenClassName("it.TelaFrm");
		assertEquals(2, loaded.getInitListenersMetadata().size());
		assertEquals("it.PrimeiroListener", loaded.getInitListenersMetadata().get(0).getClassName());
		assertEquals("it.SegundoListener", loaded.getInitListenersMetadata().get(1).getClassName());

		try {
			screenMetadataFacade.save(screen());
			fail("a second customizing of the same screen must be refused");
		} catch (BusinessRuleException expected) {
		}
	}

	private ScreenMetadata screen() {
		ScreenMetadata screen = new ScreenMetadata();
		screen.setScreenClassName("it.TelaFrm");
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
