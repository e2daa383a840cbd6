/*
 * Robolectric tests of the spin-to-win screen GireEGanheActivity, run against the in-memory
 * database tree and the ad classes, which finish within their own calls. Before each test the
 * Usuarios tree is wiped and usuario is pointed at the one signed-in user's node. abrir then seeds
 * spins and points and opens the screen, girar spins until the wheel stops and reads the prize
 * from the dialog, and lido reads a stored value back through a listener. Database events and
 * animation frames all run on the main Looper, so every step idles it before asserting.
 */
package com.draberia.ganhegirando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GireEGanheActivityTest {

	/**
	 * Points at Usuarios/<uid> for the single user FirebaseAuth reports; that uid is fixed for the
	 * process, so every test shares this one node.
	 */
	private DatabaseReference usuario;
	/**
	 * Set by abrir so a test can drive the opened screen's lifecycle, as
	 * saiDaTelaSoComARoletaParada does with destroy.
	 */
	private ActivityController<GireEGanheActivity> controle;

	@Before
	public void limparBanco() {
		// Idling after the wipe delivers the removal to screens left listening by earlier tests
		// before this test writes anything.
		FirebaseDatabase.getInstance().getReference("Usuarios").setValue(null);
		shadowOf(Looper.getMainLooper()).idle();
		usuario = FirebaseDatabase.getInstance().getReference("Usuarios").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
	}

	@Test
	public void abreComoUsuarioNovo() throws Exception {
		// Screens of earlier tests still listen, and give spins to a user without them as this one does.
		usuario.child("CliquesRestantes").setValue(null);
		usuario.child("Moedas").child("Total").setValue(250);
		Intent inicio = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.draberia.ganhegirando");
		// Builds whichever activity the launch intent names, so the test follows the manifest
		// rather than a fixed class.
		Activity tela = Robolectric.buildActivity(Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class), inicio).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The cast holds because the tree stores whole numbers as Long; a new user must get
		// between 10 and 15 spins.
		long giros = (Long) lido("CliquesRestantes/Total");
		assertTrue(giros >= 10 && giros <= 15);
		assertEquals(String.valueOf(giros), texto(tela, R.id.btn_cliques));
		assertEquals("250", texto(tela, R.id.text_meus_pontos));
		System.out.println(tela.getClass().getSimpleName() + " aberta: " + giros + " giros, " + texto(tela, R.id.text_meus_pontos) + " pontos");
	}

	@Test
	public void giraARoleta() {
		// Starting from 5 spins, one spin must leave 4 and a prize from 1 to 10.
		GireEGanheActivity tela = abrir(5, 100);
		long premio = girar(tela);
		assertTrue(premio >= 1 && premio <= 10);
		assertEquals(4L, lido("CliquesRestantes/Total"));
		// HistoricoDeCliques holds groups of entries under pushed keys; taking the first value at
		// each level works only because one spin makes one group with one entry.
		Map<?, ?> grupo = (Map<?, ?>) ((Map<?, ?>) lido("HistoricoDeCliques")).values().iterator().next();
		Map<?, ?> entrada = (Map<?, ?>) grupo.values().iterator().next();
		// Status holds the spins left after this spin, as a string: 5 minus 1 gives "4".
		assertEquals("4", entrada.get("Status"));
		assertTrue(entrada.containsKey("TempoMilisegundos"));
	}

	@Test
	public void coletaOsPontos() {
		// Collecting adds the prize once: a prize of 7 on 100 points gives 107 in the tree and on
		// screen.
		GireEGanheActivity tela = abrir(5, 100);
		long premio = girar(tela);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		dialogo.findViewById(R.id.btn_coletar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100 + premio, lido("Moedas/Total"));
		assertFalse(dialogo.isShowing());
		assertEquals(String.valueOf(100 + premio), texto(tela, R.id.text_meus_pontos));
	}

	@Test
	public void duplicaOsPontosComVideo() {
		// The rewarded video plays through within its show call, so the idle is enough for the
		// doubled credit: a prize of 7 on 100 gives 114 and a toast of 14 points.
		GireEGanheActivity tela = abrir(5, 100);
		long premio = girar(tela);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		dialogo.findViewById(R.id.btn_duplicar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100 + 2 * premio, lido("Moedas/Total"));
		assertFalse(dialogo.isShowing());
		assertEquals("Parabéns, ganhou mais " + 2 * premio + " pontos!", textoDoToast());
	}

	@Test
	public void ganhaGirosComVideoQuandoAcabam() {
		// With 0 spins, clicking the spin button opens a dialog instead; closing it must only
		// dismiss it, and the second click reopens it for the video.
		GireEGanheActivity tela = abrir(0, 100);
		tela.findViewById(R.id.btn_cliques).performClick();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		dialogo.findViewById(R.id.img_fechar).performClick();
		assertFalse(dialogo.isShowing());
		tela.findViewById(R.id.btn_cliques).performClick();
		dialogo = ShadowDialog.getLatestDialog();
		dialogo.findViewById(R.id.btn_mostrar_ads).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		long giros = (Long) lido("CliquesRestantes/Total");
		// The video grants the same 10 to 15 spins a new user gets, shown in the toast and on the
		// button.
		assertTrue(giros >= 10 && giros <= 15);
		assertFalse(dialogo.isShowing());
		assertEquals("Parabéns, ganhou mais " + giros + " cliques!", textoDoToast());
		assertEquals(String.valueOf(giros), texto(tela, R.id.btn_cliques));
	}

	@Test
	public void abreAsRecompensas() {
		// The rewards button must start RecompensasActivity carrying an ID extra, and that
		// screen's first view reads "Recompensas".
		GireEGanheActivity tela = abrir(5, 100);
		tela.findViewById(R.id.btn_recompensas).performClick();
		Intent aberta = shadowOf(tela).getNextStartedActivity();
		assertEquals(RecompensasActivity.class.getName(), aberta.getComponent().getClassName());
		assertTrue(aberta.hasExtra("ID"));
		Activity recompensas = Robolectric.buildActivity(RecompensasActivity.class, aberta).setup().get();
		assertEquals("Recompensas", ((TextView) ((ViewGroup) recompensas.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void compartilhaOApp() {
		// Sharing must open a chooser wrapping a plain-text send whose text ends with the app's
		// store page.
		GireEGanheActivity tela = abrir(5, 100);
		tela.findViewById(R.id.btn_compartilhar).performClick();
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		assertEquals("Compartilhar via", escolha.getStringExtra(Intent.EXTRA_TITLE));
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.draberia.ganhegirando"));
	}

	@Test
	public void saiDaTelaSoComARoletaParada() {
		// Back is refused while the wheel turns, with a toast, and img_voltar finishes the screen
		// once it has stopped.
		GireEGanheActivity tela = abrir(5, 100);
		comecarAGirar(tela);
		tela.onBackPressed();
		assertFalse(tela.isFinishing());
		assertEquals("Aguarde a Roleta parar de girar.", textoDoToast());
		// Ten seconds of Looper time is enough for the wheel to stop, the same bound girar uses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		tela.findViewById(R.id.img_voltar).performClick();
		assertTrue(tela.isFinishing());
		// Once destroyed, the screen no longer hears the database.
		controle.destroy();
		usuario.child("Moedas").child("Total").setValue(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The 300 write must not reach the destroyed screen, so its text keeps the 100 seeded by
		// abrir.
		assertEquals("100", texto(tela, R.id.text_meus_pontos));
	}

	@Test
	public void giradasDepoisDeGanharGirosAbremNovoGrupoNoHistorico() {
		// Spending both spins, earning more through the video, then spinning twice again must give
		// two history groups of two entries each.
		GireEGanheActivity tela = abrir(2, 100);
		girar(tela);
		girar(tela);
		tela.findViewById(R.id.btn_cliques).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_mostrar_ads).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		girar(tela);
		girar(tela);
		Map<?, ?> historico = (Map<?, ?>) lido("HistoricoDeCliques");
		assertEquals(2, historico.size());
		for (Object grupo : historico.values()) {
			assertEquals(2, ((Map<?, ?>) grupo).size());
		}
	}

	@Test
	public void botaoDeGirarNaoFazNadaEnquantoARoletaGira() {
		// A click while the wheel turns must do nothing: spins stay at 4 and the only group keeps
		// one entry.
		GireEGanheActivity tela = abrir(5, 100);
		comecarAGirar(tela);
		tela.findViewById(R.id.btn_cliques).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4L, lido("CliquesRestantes/Total"));
		assertEquals(1, ((Map<?, ?>) ((Map<?, ?>) lido("HistoricoDeCliques")).values().iterator().next()).size());
	}

	private GireEGanheActivity abrir(long giros, long pontos) {
		// Seeds spins and points before building, so the screen's first snapshots already hold
		// these values once the Looper idles.
		usuario.child("CliquesRestantes").child("Total").setValue(giros);
		usuario.child("Moedas").child("Total").setValue(pontos);
		controle = Robolectric.buildActivity(GireEGanheActivity.class).setup();
		GireEGanheActivity tela = controle.get();
		shadowOf(Looper.getMainLooper()).idle();
		return tela;
	}

	// Runs only the wheel's first frame: Robolectric runs all the others at once on the next idle.
	private static void comecarAGirar(GireEGanheActivity tela) {
		tela.findViewById(R.id.btn_cliques).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private static long girar(GireEGanheActivity tela) {
		tela.findViewById(R.id.btn_cliques).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Reads the prize from the latest dialog's text_pontos, dropping its first character
		// before parsing, so the digits must follow exactly one leading character.
		return Long.parseLong(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_pontos)).getText().toString().substring(1));
	}

	private static String textoDoToast() {
		// The toast uses a custom view, so its text is read from textview1 rather than from the
		// toast itself.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview1)).getText().toString();
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a value once: the listener's first snapshot arrives on idle, a path with slashes
	 * reaches nested nodes, and nothing stored gives null.
	 */
	private Object lido(String caminho) {
		final Object[] valor = new Object[1];
		usuario.child(caminho).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				valor[0] = _dataSnapshot.getValue();
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return valor[0];
	}
}
