/*
 * Runs a prize-wheel screen where a signed-in user spends remaining spins to earn points, all
 * stored under Usuarios/<uid> in Firebase Realtime Database. initializeLogic reads the uid and
 * attaches value listeners that mirror Moedas/Total into Pontos and CliquesRestantes/Total into
 * TotalDeCliques, and that track the newest HistoricoDeCliques group in PushID and
 * CliquesAtingidos. A spin click animates img_roleta_pontos, writes the decremented spin count and
 * a history entry when the animation starts, and maps the resting angle to a prize when it ends.
 * The prize dialog either adds the points directly or, after a rewarded video, adds double.
 * RolletaGirando is set for the whole animation and blocks leaving the screen, sharing and opening
 * rewards.
 */
package com.draberia.ganhegirando;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class GireEGanheActivity extends AppCompatActivity {
	
	private LinearLayout lin_background;
	private LinearLayout lin_action_bar;
	private LinearLayout lin_elevation;
	private LinearLayout lin_ads;
	private LinearLayout lin_base;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private TextView text_actn_bar_titulo;
	private LinearLayout linear9;
	private ImageView img_voltar;
	private ImageView imageview1;
	private TextView text_meus_pontos;
	private AdView adview1;
	private LinearLayout lin_rolleta;
	private LinearLayout lin_carregando;
	private LinearLayout linear1;
	private LinearLayout linear11;
	private LinearLayout linear4;
	private LinearLayout linear2;
	private ImageView imageview2;
	private ImageView img_roleta_pontos;
	private LinearLayout linear3;
	private Button btn_cliques;
	private LinearLayout linear12;
	private Button btn_recompensas;
	private Button btn_compartilhar;
	private ProgressBar progressbar1;
	private AdView adview2;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Latest coin total from Moedas/Total. Collect and reward writes add the prize to this value,
	 * so it must already hold the current server total.
	 */
	private double Pontos = 0;
	private String FormatNumber = "";
	private String ID = "";
	/**
	 * Remaining spins, mirrored from CliquesRestantes/Total. It is decremented locally at each
	 * spin start and written straight back.
	 */
	private double TotalDeCliques = 0;
	/**
	 * True when the history is empty or the newest group holds an entry with Status 0. The next
	 * spin then opens a new history group and resets this to false.
	 */
	private boolean CliquesAtingidos = false;
	private HashMap<String, Object> MAP = new HashMap<>();
	/**
	 * Key of the history group that new spin entries are appended to. It is also passed to
	 * RecompensasActivity.
	 */
	private String PushID = "";
	/**
	 * Base number of extra degrees for the current spin, drawn from SketchwareUtil.getRandom(5000,
	 * 7500).
	 */
	private double Random = 0;
	/**
	 * Counts rewarded-video load failures. It cycles 0 to 5 and then wraps back to 0.
	 */
	private double TotalDeTentativas = 0;
	/**
	 * Set when the collect dialog's double button starts a rewarded video. onRewarded then adds
	 * PtsDuplicados instead of granting spins.
	 */
	private boolean DuplicarPts = false;
	private double PtsDuplicados = 0;
	private boolean VerificarUso = false;
	/**
	 * Number of equal wheel slices, set to 10 in initializeLogic, so each slice spans 36 degrees.
	 */
	private double FatiasDaRoleta = 0;
	/**
	 * Resting angle of the wheel, kept in [0, 360) so that each new RotateAnimation starts exactly
	 * where the last one stopped.
	 */
	private double GrausDaRoleta = 0;
	/**
	 * True from onAnimationStart to onAnimationEnd. Back navigation, sharing and the rewards
	 * button check it.
	 */
	private boolean RolletaGirando = false;
	private String PKG_APP = "";
	
	private DatabaseReference Usuarios = _firebase.getReference("Usuarios");
	private Calendar CAL = Calendar.getInstance();
	private Intent Itent = new Intent();
	private ChildEventListener _Usuarios_child_listener;
	private ValueEventListener _Moedas_value_listener;
	private ValueEventListener _CliquesRestantes_value_listener;
	private ValueEventListener _HistoricoDeCliques_value_listener;
	private ValueEventListener _HistoricoGrupo_value_listener;
	private DatabaseReference _HistoricoGrupo;
	private InterstitialAd Ads;
	private AdListener _Ads_ad_listener;
	private FirebaseAuth Auth;
	private OnCompleteListener<AuthResult> _Auth_create_user_listener;
	private OnCompleteListener<AuthResult> _Auth_sign_in_listener;
	private OnCompleteListener<Void> _Auth_reset_password_listener;
	/**
	 * Current collect dialog, kept in a field so the rewarded-video callback can dismiss it after
	 * paying the doubled prize.
	 */
	private AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.gire_e_ganhe);
		// initialize must run first because it binds the views and listeners that initializeLogic
		// styles and starts.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		lin_background = (LinearLayout) findViewById(R.id.lin_background);
		lin_action_bar = (LinearLayout) findViewById(R.id.lin_action_bar);
		lin_elevation = (LinearLayout) findViewById(R.id.lin_elevation);
		lin_ads = (LinearLayout) findViewById(R.id.lin_ads);
		lin_base = (LinearLayout) findViewById(R.id.lin_base);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		text_actn_bar_titulo = (TextView) findViewById(R.id.text_actn_bar_titulo);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		img_voltar = (ImageView) findViewById(R.id.img_voltar);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		text_meus_pontos = (TextView) findViewById(R.id.text_meus_pontos);
		adview1 = (AdView) findViewById(R.id.adview1);
		lin_rolleta = (LinearLayout) findViewById(R.id.lin_rolleta);
		lin_carregando = (LinearLayout) findViewById(R.id.lin_carregando);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		img_roleta_pontos = (ImageView) findViewById(R.id.img_roleta_pontos);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		btn_cliques = (Button) findViewById(R.id.btn_cliques);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		btn_recompensas = (Button) findViewById(R.id.btn_recompensas);
		btn_compartilhar = (Button) findViewById(R.id.btn_compartilhar);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		adview2 = (AdView) findViewById(R.id.adview2);
		// Only the FirebaseAuth instance is stored here. The uid is read later, in
		// initializeLogic.
		Auth = FirebaseAuth.getInstance();
		
		img_voltar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Leaving is refused mid-spin so that the activity is still alive when
				// onAnimationEnd opens the prize dialog.
				if (RolletaGirando) {
					_ToastCustomizado("Aguarde a roleta parar de girar.", false);
				}
				else {
					finish();
				}
			}
		});
		
		btn_cliques.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_EfeitoDoToque(btn_cliques);
				// The button is disabled for the whole spin, so repeated taps cannot start
				// overlapping animations or decrement the count twice.
				if (btn_cliques.isEnabled()) {
					// With no spins left, the user is offered a rewarded video that grants more
					// spins instead.
					if (TotalDeCliques > 0) {
						Random = SketchwareUtil.getRandom(5000, 7500);
						// Total rotation is a random 0–359 degrees plus the base value. For
						// example, 123 + 6000 gives 6123 degrees, which is about seventeen full
						// turns.
						int newAngle = new java.util.Random().nextInt(360) + (int)Random;
						// Pivot values of 0.5 relative to self rotate the image around its own
						// centre.
						RotateAnimation rotate = new RotateAnimation((float)GrausDaRoleta, (float)(GrausDaRoleta + newAngle), Animation.RELATIVE_TO_SELF,
										0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						// Only the remainder is kept. Starting from 100 with newAngle 6000, the
						// animation runs to 6100 and the stored angle becomes 6100 − 16·360 = 340.
						GrausDaRoleta = (GrausDaRoleta + newAngle) % 360;
						// Duration in milliseconds equals the degrees turned, so a 6000-degree
						// spin lasts 6 seconds. The decelerate interpolator makes the wheel slow
						// down towards the end.
						rotate.setDuration(newAngle);
						// fillAfter keeps the image drawn at the final angle. The view's own
						// rotation never changes, so the next animation must start from
						// GrausDaRoleta.
						rotate.setFillAfter(true);
						rotate.setInterpolator(new DecelerateInterpolator());
						img_roleta_pontos.setAnimation(rotate);
						img_roleta_pontos.startAnimation(rotate);
						// The listener is attached after startAnimation. This still works because
						// the animation only begins on the view's next draw pass.
						rotate.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation rotate) {
								RolletaGirando = true;
								// The spin is charged when the animation starts. The
								// CliquesRestantes listener then receives the new value back from
								// the database.
								TotalDeCliques--;
								Usuarios.child(ID).child("CliquesRestantes").child("Total").setValue(TotalDeCliques);
								CAL = Calendar.getInstance();
								MAP = new HashMap<>();
								// Status holds the spins left after this one, so a spin that takes
								// the count from 1 to 0 records Status 0 and closes the group.
								MAP.put("Status", String.valueOf((long)(TotalDeCliques)));
								MAP.put("TempoMilisegundos", String.valueOf(CAL.getTimeInMillis()));
								// A fresh key from Usuarios.push() starts a new group. Otherwise
								// the entry is pushed under the existing PushID group.
								if (CliquesAtingidos) {
									PushID = Usuarios.push().getKey();
									CliquesAtingidos = false;
									Usuarios.child(ID).child("HistoricoDeCliques").child(PushID).push().setValue(MAP);
								}
								else {
									Usuarios.child(ID).child("HistoricoDeCliques").child(PushID).push().setValue(MAP);
								}
								// Re-registers the history listener so that PushID and
								// CliquesAtingidos follow the group just written to.
								_HistoricoDeCliques(ID);
							}
							@Override
							public void onAnimationEnd(Animation rotate) {
								// With 10 slices of 36 degrees, a resting angle of 340 gives
								// floor(340/36) = 9 and a prize of 10 − 9 = 1. A resting angle of
								// 0 gives 10. The prize therefore always falls between 1 and
								// FatiasDaRoleta.
								RolletaGirando = false;
								// Map the final wheel angle to one of the FatiasDaRoleta slices
								_DialogoColetar(FatiasDaRoleta - Math.floor(GrausDaRoleta / (360 / FatiasDaRoleta)));
								btn_cliques.setEnabled(true);
							}
							@Override
							public void onAnimationRepeat(Animation rotate) {
							}
						});
						btn_cliques.setEnabled(false);
					}
					else {
						_DialogoVideoAds();
					}
				}
			}
		});
		
		btn_recompensas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_EfeitoDoToque(btn_recompensas);
				if (!RolletaGirando) {
					// Sends the current history group key under the extra "ID".
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing RecompensasActivity instance from
					// the stack.
					Itent.setClass(getApplicationContext(), RecompensasActivity.class);
					Itent.putExtra("ID", PushID);
					Itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Itent);
				}
			}
		});
		
		btn_compartilhar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_EfeitoDoToque(btn_compartilhar);
				if (!RolletaGirando) {
					// The share text ends with a store link built from this app's own package
					// name.
					PKG_APP = getApplicationContext().getPackageName();
					_CompartilharAPP("Ganhe Clicando é um aplicativo excelente para quem quer obter uma renda extra de forma simples,  eu ja estou utilizando e super recomendo pra você também baixar e começar a ganhar, faça o download agora mesmo! \n\n".concat("https://play.google.com/store/apps/details?id=".concat(PKG_APP)));
				}
			}
		});
		
		// These callbacks read each changed child's key and value but act on nothing. The listener
		// stays attached to the whole Usuarios node until onDestroy removes it.
		_Usuarios_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Usuarios.addChildEventListener(_Usuarios_child_listener);
		
		// These interstitial callbacks are empty, so load failures and closes have no effect
		// beyond the SDK's own handling.
		_Ads_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				
			}
			
			@Override
			public void onAdFailedToLoad(int _param1) {
				
			}
			
			@Override
			public void onAdOpened() {
				
			}
			
			@Override
			public void onAdClosed() {
				
			}
		};
		
		// These completion listeners only read the task outcome. No auth request in this class
		// passes them.
		_Auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				
			}
		};
	}
	
	private void initializeLogic() {
		// Only API 19–20 gets a translucent status bar flag. Lollipop and later clear that flag
		// and set a transparent colour instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				setWindowFlag(GireEGanheActivity.this, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setWindowFlag(GireEGanheActivity.this, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Tints the loading spinner white.
		progressbar1.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
		// Requires a signed-in user. getCurrentUser returns null otherwise, and this line would
		// throw.
		ID = FirebaseAuth.getInstance().getCurrentUser().getUid();
		// DecimalFormat pattern that groups thousands and keeps up to three decimals, for example
		// 12345.5 is shown as "12,345.5".
		FormatNumber = "###,###.###";
		GrausDaRoleta = 0;
		FatiasDaRoleta = 10;
		DuplicarPts = false;
		CliquesAtingidos = false;
		RolletaGirando = false;
		// All three listeners need ID to be set first. Each one is keyed by it under Usuarios.
		_CliquesRestantesDB(ID);
		_HistoricoDeCliques(ID);
		_MeusPontosDB(ID);
		// A 360 radius on a small view makes a circle or pill shape.
		_definirBordasElevar(btn_cliques, 360, "#ffffff", 3);
		_definirBordasElevar(linear2, 360, "#ffffff", 3);
		_definirBordasElevar(linear4, 0, "#00ffffff", 4);
		_definirBordasElevar(linear9, 50, "#eeeeee", 1);
		_definirBordasElevar(btn_recompensas, 8, "#33000000", 0);
		_definirBordasElevar(btn_compartilhar, 8, "#33000000", 0);
		_GradientDrawable(lin_elevation, "#00000000", "#1f000000");
		// Vertical two-colour gradient, top to bottom, for the whole screen background.
		_GradientDrawable(lin_background, "#2575FC", "#6A11CB");
		_DefinirTamanhoTexto(text_actn_bar_titulo, 16);
		_EfeitoRippleCirculo(img_voltar);
		lin_action_bar.setPadding(0, getStatusBarHeight(GireEGanheActivity.this), 0, 0);
		lin_action_bar.setElevation(8);
		adview1.loadAd(new AdRequest.Builder().build());
		adview2.loadAd(new AdRequest.Builder().build());
		// One interstitial is preloaded here. It is shown after a collect or after a rewarded
		// video closes, and then replaced.
		Ads = new InterstitialAd(getApplicationContext());
		Ads.setAdListener(_Ads_ad_listener);
		Ads.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		Ads.loadAd(new AdRequest.Builder().build());
		// Creates the rewarded-video instance and starts its first load. The double button and the
		// extra-spins dialog both depend on it.
		_CarregarVideoAds();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		if (RolletaGirando) {
			_ToastCustomizado("Aguarde a Roleta parar de girar.", false);
		}
		else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener is removed from the same path or query shape it was added on, so no
		// callbacks reach the finished activity.
		Usuarios.removeEventListener(_Usuarios_child_listener);
		Usuarios.child(ID).child("Moedas").removeEventListener(_Moedas_value_listener);
		Usuarios.child(ID).child("CliquesRestantes").removeEventListener(_CliquesRestantes_value_listener);
		Usuarios.child(ID).child("HistoricoDeCliques").limitToLast(1).orderByChild("Status").removeEventListener(_HistoricoDeCliques_value_listener);
		// The group listener exists only if a history snapshot was ever received, hence the null
		// check.
		if (_HistoricoGrupo_value_listener != null) {
			_HistoricoGrupo.removeEventListener(_HistoricoGrupo_value_listener);
		}
	}
	/**
	 * Gives the view a solid rounded background, clips its content to that outline and sets its
	 * elevation in pixels. Both radius and elevation are truncated to int.
	 */
	private void _definirBordasElevar(final View _view, final double _radius, final String _color, final double _elevation) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_radius);
		_view.setClipToOutline(true);
		_view.setBackground(gd);
		_view.setElevation((int)_elevation);
	}
	
	
	/**
	 * Builds a two-colour gradient with square corners, running top to bottom by
	 * GradientDrawable's default orientation.
	 */
	private void _GradientDrawable(final View _view, final String _color1, final String _color2) {
		android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
		gradientDrawable.setColors(new int[] {Color.parseColor(_color1),Color.parseColor(_color2)});
		gradientDrawable.setCornerRadius(0);
		_view.setBackground(gradientDrawable);
	}
	
	
	private void _ObterDimensoesHeight() {
	}
	/**
	 * Sets or clears the given bits in the window's layout flags. For example, flags 0b0101 with
	 * bits 0b0100 and on=false become 0b0001. The attributes must be written back for the change
	 * to take effect.
	 */
	public static void setWindowFlag(Activity activity, final int bits, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			winParams.flags |= bits;
		}
		else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Reads the theme's actionBarSize dimension in pixels, returning 0 if it is absent, and
	 * recycles the TypedArray afterwards.
	 */
	public static int getActionBarSize(Context c) {
		TypedArray actionbarSizeTypedArray = c.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		int size = (int) actionbarSizeTypedArray.getDimension(0, 0);
		actionbarSizeTypedArray.recycle();
		return size;
	}
	
	/**
	 * Looks up the platform status_bar_height dimension. It returns 0 when the identifier is not
	 * found.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	
	/**
	 * Shows the non-cancellable prize dialog. The user must either collect the prize or watch a
	 * video to double it.
	 */
	private void _DialogoColetar(final double _pontos) {
		dialog= new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		LayoutInflater inflater = getLayoutInflater();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(false);
		View dialogLayout = inflater.inflate(R.layout.dialogo_coletar, null);
		dialog .setView(dialogLayout);
		Button btn_coletar = (Button) dialogLayout.findViewById(R.id.btn_coletar);
		Button btn_duplicar = (Button) dialogLayout.findViewById(R.id.btn_duplicar);
		LinearLayout lin_base_dialog = (LinearLayout) dialogLayout.findViewById(R.id.lin_base_dialog);
		TextView text_pontos = (TextView) dialogLayout.findViewById(R.id.text_pontos);
		_GradientDrawable(btn_duplicar, "#2575FC", "#2555FC");
		_GradientDrawable(btn_coletar, "#2575FC", "#2555FC");
		_definirBordasElevar(lin_base_dialog, 16, "#ffffff", 0);
		// The prize is shown truncated to a whole number, such as "+7".
		text_pontos.setText("+".concat(String.valueOf((long)(_pontos))));
		btn_duplicar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only starts doubling when a video is ready. PtsDuplicados keeps twice the prize,
				// for example 7 becomes 14, for onRewarded to add.
				if (mRewardedVideoAd.isLoaded()) {
					DuplicarPts = true;
					PtsDuplicados = _pontos * 2;
					mRewardedVideoAd.show();
				}
				else {
					_ToastCustomizado("Buscando anúncios, tente novamente em alguns segundos...", false);
				}
			}
		});
		btn_coletar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Adds the prize to the last known total. For example, Pontos 120 and a prize of 7
				// write 127, which the Moedas listener then shows.
				Usuarios.child(ID).child("Moedas").child("Total").setValue(((int)(Pontos) + _pontos));
				// After being shown, the interstitial is replaced with a newly loaded one so that
				// a later collect has an ad ready.
				if (Ads.isLoaded()) {
					Ads.show();
					Ads = new InterstitialAd(getApplicationContext());
					Ads.setAdListener(_Ads_ad_listener);
					Ads.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
					Ads.loadAd(new AdRequest.Builder().build());
				}
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	private void _MeusPontosDB(final String _uid) {
		// The wheel stays hidden until the first coin snapshot arrives, so the user cannot spin
		// before Pontos is known.
		lin_rolleta.setVisibility(View.GONE);
		_Moedas_value_listener = Usuarios.child(_uid).child("Moedas").addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				if (_dataSnapshot.exists()) {
					try {
						if (_dataSnapshot.child("Total").getValue() != null) {
							// The value is parsed through toString, so both numeric and text
							// values in Total are accepted. A parse failure only shows the
							// exception message.
							Pontos = Double.parseDouble(_dataSnapshot.child("Total").getValue().toString());
							text_meus_pontos.setText(new java.text.DecimalFormat(FormatNumber).format(Pontos));
						}
					} catch (Exception e) {
						showMessage(e.getMessage());
					}
				}
				else {
					// A missing Moedas node leaves Pontos unchanged, so the display shows the
					// current local value, 0 on first load.
					text_meus_pontos.setText(new java.text.DecimalFormat(FormatNumber).format(Pontos));
				}
				lin_rolleta.setVisibility(View.VISIBLE);
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	
	/**
	 * Keeps TotalDeCliques and the button label in step with CliquesRestantes/Total.
	 */
	private void _CliquesRestantesDB(final String _uid) {
		_CliquesRestantes_value_listener = Usuarios.child(_uid).child("CliquesRestantes").addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				if (_dataSnapshot.exists()) {
					try {
						if (_dataSnapshot.child("Total").getValue() != null) {
							TotalDeCliques = Double.parseDouble(_dataSnapshot.child("Total").getValue().toString());
							// A count of exactly 0 marks the group as used up, so the next granted
							// spin starts a new history group.
							if (TotalDeCliques == 0) {
								CliquesAtingidos = true;
							}
							btn_cliques.setText(new java.text.DecimalFormat(FormatNumber).format(TotalDeCliques));
							_definirBordasElevar(btn_cliques, 360, "#FFFFFF", 3);
						}
					} catch (Exception e) {
						showMessage(e.getMessage());
					}
				}
				else {
					VerificarUso = true;
					// A missing node is seeded with SketchwareUtil.getRandom(10, 15) spins. The
					// listener then fires again with the written value.
					Usuarios.child(_uid).child("CliquesRestantes").child("Total").setValue(SketchwareUtil.getRandom(10, 15));
				}
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	
	/**
	 * Listens to the newest history group and derives CliquesAtingidos from it. Calling it again
	 * replaces both listeners, so only one of each is ever active.
	 */
	private void _HistoricoDeCliques(final String _uid) {
		if (_HistoricoDeCliques_value_listener != null) {
			// The query is rebuilt with the same shape as the one the listener was added to, so
			// that removal finds the listener.
			Usuarios.child(_uid).child("HistoricoDeCliques").limitToLast(1).orderByChild("Status").removeEventListener(_HistoricoDeCliques_value_listener);
		}
		_HistoricoDeCliques_value_listener = Usuarios.child(_uid).child("HistoricoDeCliques").limitToLast(1).orderByChild("Status").addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				if (_dataSnapshot.exists()) {
					// limitToLast(1) returns at most one child, so the loop just picks up that
					// child's key.
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						PushID = _data.getKey();
					}
					// The previous group listener is dropped before moving to the new PushID, so
					// old groups stop updating CliquesAtingidos.
					if (_HistoricoGrupo_value_listener != null) {
						_HistoricoGrupo.removeEventListener(_HistoricoGrupo_value_listener);
					}
					_HistoricoGrupo = Usuarios.child(_uid).child("HistoricoDeCliques").child(PushID);
					_HistoricoGrupo_value_listener = _HistoricoGrupo.addValueEventListener(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot _dataSnapshot) {
							if (_dataSnapshot.exists()) {
								for (DataSnapshot _data : _dataSnapshot.getChildren()) {
									if (_data.child("Status").getValue() != null) {
										final double Status = Double.parseDouble(_data.child("Status").getValue().toString());
										// Any entry with Status 0 means the group reached zero
										// spins. CliquesAtingidos is only ever set to true here,
										// never reset.
										if (Status == 0) {
											CliquesAtingidos = true;
										}
									}
								}
							}
							else {
								// An empty group is treated like a finished one, so the next spin
								// opens a fresh group.
								CliquesAtingidos = true;
							}
						}
						@Override
						public void onCancelled(DatabaseError _databaseError) {
						}
					});
				}
				else {
					// With no history at all, the first spin must create a group, because PushID
					// has no key to append to yet.
					CliquesAtingidos = true;
				}
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	
	/**
	 * Shrinks the view to 95% on both axes over 75 ms and then restores it over another 75 ms,
	 * giving a 150 ms press pulse. The X and Y animators run in parallel.
	 */
	private void _EfeitoDoToque(final View _view) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(_view, "scaleX", (float) (0.95));
		anim.setDuration(75);
		anim.start();
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator anim) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Starts the restore half only after the shrink finishes, so the two halves never
				// fight over scaleX.
				ObjectAnimator anim = ObjectAnimator.ofFloat(_view, "scaleX", 1);
				anim.setDuration(75);
				anim.start();
				anim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator anim) {
					}
					@Override
					public void onAnimationEnd(Animator animation) {
					}
					@Override
					public void onAnimationCancel(Animator animation) {
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(_view, "scaleY", (float) (0.95));
		anim2.setDuration(75);
		anim2.start();
		anim2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator anim) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				ObjectAnimator anim = ObjectAnimator.ofFloat(_view, "scaleY", 1);
				anim.setDuration(75);
				anim.start();
				anim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator anim) {
					}
					@Override
					public void onAnimationEnd(Animator animation) {
					}
					@Override
					public void onAnimationCancel(Animator animation) {
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
	}
	/**
	 * Rewarded video shared by the collect dialog and the extra-spins dialog. It is created in
	 * _CarregarVideoAds and used to double a prize or grant spins.
	 */
	RewardedVideoAd mRewardedVideoAd;
	
	
	private void _VideoRecompensaAds() {
	}
	
	/**
	 * Loads into the single shared instance. It is called after each close, reward and failed show
	 * attempt, so a video is usually ready.
	 */
	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
	}
	private void _CarregarVideoAds() {
		
		// Use an activity context to get the rewarded video instance.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(GireEGanheActivity.this);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
			}
			
			@Override
			public void onRewardedVideoAdOpened() {
			}
			
			@Override
			public void onRewardedVideoStarted() {
			}
			
			@Override
			public void onRewardedVideoAdClosed() {
				// Starts the next video load right away and also shows any ready interstitial,
				// replacing it afterwards.
				loadRewardedVideoAd();
				if (Ads.isLoaded()) {
					Ads.show();
					Ads = new InterstitialAd(getApplicationContext());
					Ads.setAdListener(_Ads_ad_listener);
					Ads.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
					Ads.loadAd(new AdRequest.Builder().build());
				}
			}
			
			@Override
			public void onRewarded(RewardItem reward) {
				// DuplicarPts decides which reward applies. It is cleared before paying so that a
				// later reward grants spins instead.
				if (DuplicarPts) {
					DuplicarPts = false;
					// Adds the doubled prize to the last known total. For example, Pontos 120 and
					// PtsDuplicados 14 write 134. The dialog is dismissed so the normal collect
					// cannot also be paid.
					Usuarios.child(ID).child("Moedas").child("Total").setValue((int)(Pontos) + (int)(PtsDuplicados));
					dialog.dismiss();
					_ToastCustomizado("Parabéns, ganhou mais ".concat(String.valueOf((long)(PtsDuplicados)).concat(" pontos!")), false);
				}
				else {
					// Grants SketchwareUtil.getRandom(10, 15) more spins, adds them locally and
					// writes the new total. The toast shows that total.
					TotalDeCliques = TotalDeCliques + SketchwareUtil.getRandom(10, 15);
					_ToastCustomizado("Parabéns, ganhou mais ".concat(String.valueOf((long)(TotalDeCliques)).concat(" cliques!")), false);
					Usuarios.child(ID).child("CliquesRestantes").child("Total").setValue(TotalDeCliques);
				}
				loadRewardedVideoAd();
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication() {
			}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// Counts failures 0 through 5 and then wraps to 0 on the sixth failure.
				if (TotalDeTentativas == 5) {
					TotalDeTentativas = 0;
				}
				else {
					TotalDeTentativas++;
				}
			}
			@Override
			public void onRewardedVideoCompleted() {
			}
		});
		loadRewardedVideoAd();
	}
	/**
	 * Shows a toast with a custom rounded, white, blue-outlined layout. _length false selects
	 * LENGTH_SHORT and true selects LENGTH_LONG.
	 */
	private void _ToastCustomizado(final String _message, final boolean _length) {
		android.view.LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_customizado,null);
		TextView textview = (TextView)layout.findViewById(R.id.textview1);
		LinearLayout linear = (LinearLayout)layout.findViewById(R.id.linear1);
		android.graphics.drawable.GradientDrawable Bolinha_toast= new android.graphics.drawable.GradientDrawable();
		Bolinha_toast.setColor(Color.parseColor("#ffffff"));
		Bolinha_toast.setCornerRadius(16);
		Bolinha_toast.setStroke( 1, Color.parseColor("#FF2575FC"));
		linear.setClipToOutline(true);
		linear.setBackground(Bolinha_toast);
		linear.setElevation(1);
		textview.setText(_message);
		Toast tos = new Toast(getApplicationContext());
		if(_length == false) 
		{ tos.setDuration(Toast.LENGTH_SHORT);
		} else 
		{ 
			tos.setDuration(Toast.LENGTH_LONG);}
		tos.setView(layout); 
		tos.show();
	}
	
	
	/**
	 * Offered only when the spin count is 0. Watching the video goes through onRewarded, where
	 * DuplicarPts is false, and so grants spins.
	 */
	private void _DialogoVideoAds() {
		final AlertDialog dialogo_ads = new AlertDialog.Builder(this).create();
		dialogo_ads.setCancelable(false);
		LayoutInflater inflater = getLayoutInflater();
		dialogo_ads.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View dialogLayout = inflater.inflate(R.layout.dialogo_obter_giros, null);
		dialogo_ads .setView(dialogLayout);
		LinearLayout lin_base_dialog = (LinearLayout) dialogLayout.findViewById(R.id.lin_base_dialog);
		LinearLayout linear2 = (LinearLayout) dialogLayout.findViewById(R.id.linear2);
		Button btn_mostrar_ads = (Button) dialogLayout.findViewById(R.id.btn_mostrar_ads);
		ImageView imageview1 = (ImageView) dialogLayout.findViewById(R.id.imageview1);
		TextView textview1 = (TextView) dialogLayout.findViewById(R.id.textview1);
		TextView textview2 = (TextView) dialogLayout.findViewById(R.id.textview2);
		LinearLayout linear3 = (LinearLayout) dialogLayout.findViewById(R.id.linear3);
		ImageView img_fechar = (ImageView) dialogLayout.findViewById(R.id.img_fechar);
		_definirBordasElevar(lin_base_dialog, 16, "#ffffff", 2);
		_GradientDrawable(btn_mostrar_ads, "#2575FC", "#2555FC");
		img_fechar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialogo_ads.dismiss();
			}
		});
		btn_mostrar_ads.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// When no video is ready, the user is told to retry and a load is started so that
				// the next tap can succeed.
				if (mRewardedVideoAd.isLoaded()) {
					mRewardedVideoAd.show();
					dialogo_ads.dismiss();
				}
				else {
					_ToastCustomizado("Buscando anúncios, tente novamente em alguns segundos...", false);
					loadRewardedVideoAd();
				}
			}
		});
		
		dialogo_ads.show();
	}
	
	
	private void _DefinirTamanhoTexto(final TextView _textview, final double _tamanho) {
		// Sets the text size in dp units rather than sp, so it does not follow the system font
		// scale.
		_textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(_tamanho));
	}
	
	
	/**
	 * Puts a circular ripple background on the view and makes it clickable so that the ripple
	 * shows on touch.
	 */
	private void _EfeitoRippleCirculo(final View _view) {
		_view.setBackground((CircleDrawables.getSelectableDrawableFor(Color.parseColor("#80E3F2FD"))));
		_view.setClickable(true);
	}
	/**
	 * Builds selectable backgrounds. Before Lollipop it uses a state list with a blue pressed
	 * colour; later versions use a RippleDrawable in the given colour.
	 */
	public static class CircleDrawables {
		public static Drawable getSelectableDrawableFor(final int color) {
			Drawable selectableDrawable;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				StateListDrawable stateListDrawable = new StateListDrawable();
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#2575FC")));
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#00ffffff")));
				stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00ffffff")));
				selectableDrawable = stateListDrawable;
			} else {
				final ColorStateList normalColor = ColorStateList.valueOf(color);
				final Drawable pressedDrawable = new ColorDrawable(Color.parseColor("#00ffffff"));
				// The transparent content keeps the view itself unpainted. The rounded
				// ShapeDrawable acts as the mask that bounds the ripple.
				selectableDrawable = new RippleDrawable(normalColor, pressedDrawable, getRippleColor(color));
			}
			
			return selectableDrawable;
		}
		
		private static Drawable getRippleColor(final int color) {
			// Every corner radius is 360, which rounds the mask into a circle or pill for small
			// views.
			float rad[] = new float[180];
			Arrays.fill(rad, 360);
			RoundRectShape circle = new RoundRectShape(rad, null, null);
			ShapeDrawable sDrawable = new ShapeDrawable(circle);
			sDrawable.getPaint().setColor(color);
			return sDrawable;
		}
		
		/**
		 * Lightens the colour by the fraction when canLighten allows it, and darkens it otherwise.
		 */
		private static int lightenOrDarken(int color, double fraction) {
			if (canLighten(color, fraction)) {
				return lighten(color, fraction);
			} else {
				return darken(color, fraction);
			}
		}
		
		/**
		 * Scales each RGB channel up by the fraction and keeps alpha unchanged. For example, red
		 * 200 with fraction 0.5 becomes min(300, 255) = 255.
		 */
		private static int lighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(int colorComponent, double fraction) {
			int red = Color.red(colorComponent);
			int green = Color.green(colorComponent);
			int blue = Color.blue(colorComponent);
			return red + red * fraction < 255 && green + green * fraction < 255 && blue + blue * fraction < 255;
		}
		
		private static int darkenColor(int color, double fraction) {
			// Lowers a channel by its own fraction, floored at 0. For example, 200 with fraction
			// 0.25 gives 150. The int cast truncates.
			return (int) Math.max(color - (color * fraction), 0);
		}
		
		private static int lightenColor(int color, double fraction) {
			// Raises a channel by its own fraction, capped at 255. For example, 100 with fraction
			// 0.5 gives 150.
			return (int) Math.min(color + (color * fraction), 255);
		}
	}
	
	/**
	 * Same selectable-background builder as CircleDrawables. Its mask uses the standard eight
	 * corner radii of 360.
	 */
	public static class Drawables {
		public static Drawable getSelectableDrawableFor(final int color) {
			Drawable selectableDrawable;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				StateListDrawable stateListDrawable = new StateListDrawable();
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#2575FC")));
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#00ffffff")));
				stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00ffffff")));
				selectableDrawable = stateListDrawable;
			} else {
				final ColorStateList normalColor = ColorStateList.valueOf(color);
				final Drawable pressedDrawable = new ColorDrawable(Color.parseColor("#00ffffff"));
				selectableDrawable = new RippleDrawable(normalColor, pressedDrawable, getRippleColor(color));
			}
			
			return selectableDrawable;
		}
		
		private static Drawable getRippleColor(final int color) {
			// RoundRectShape takes eight outer radii, two per corner. All eight are set to 360
			// here.
			float rad[] = new float[8];
			Arrays.fill(rad, 360);
			RoundRectShape circle = new RoundRectShape(rad, null, null);
			ShapeDrawable sDrawable = new ShapeDrawable(circle);
			sDrawable.getPaint().setColor(color);
			return sDrawable;
		}
		
		private static int lightenOrDarken(int color, double fraction) {
			if (canLighten(color, fraction)) {
				return lighten(color, fraction);
			} else {
				return darken(color, fraction);
			}
		}
		
		private static int lighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = lightenColor(red, fraction);
			green = lightenColor(green, fraction);
			blue = lightenColor(blue, fraction);
			int alpha = Color.alpha(color);
			return Color.argb(alpha, red, green, blue);
		}
		
		private static int darken(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			red = darkenColor(red, fraction);
			green = darkenColor(green, fraction);
			blue = darkenColor(blue, fraction);
			int alpha = Color.alpha(color);
			
			return Color.argb(alpha, red, green, blue);
		}
		
		private static boolean canLighten(int color, double fraction) {
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
		}
		
		private static boolean canLightenComponent(int colorComponent, double fraction) {
			int red = Color.red(colorComponent);
			int green = Color.green(colorComponent);
			int blue = Color.blue(colorComponent);
			return red + red * fraction < 255 && green + green * fraction < 255 && blue + blue * fraction < 255;
		}
		
		private static int darkenColor(int color, double fraction) {
			return (int) Math.max(color - (color * fraction), 0);
		}
		
		private static int lightenColor(int color, double fraction) {
			return (int) Math.min(color + (color * fraction), 255);
		}
	}
	
	
	private void _CompartilharAPP(final String _textomsg) {
	    // Sends the text as plain text through the system chooser titled "Compartilhar via", with
	    // an empty subject.
	    android.content.Intent intent = new android.content.Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_TEXT, _textomsg);
	    intent.putExtra(Intent.EXTRA_SUBJECT, "");
	    startActivity(Intent.createChooser(intent, "Compartilhar via"));
	}
	
	
	private void _definirLayoutParams(final View _view, final double _width, final double _height) {
		// Sets a fixed size in pixels and shifts the view up by its own height, so it is drawn
		// just above its laid-out position.
		_view.setLayoutParams(new LinearLayout.LayoutParams((int)_width, (int)_height));
		_view.setTranslationY((float)(-(_height)));
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short standard toast. The database listeners use it to report parse exceptions.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Returns the view's x position in window coordinates; getLocationY returns the y position
		// the same way.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// The bound is inclusive on both ends. For (10, 15), nextInt(6) gives 0–5, so the result
		// is 10–15. Random here names the java.util type, not the double field.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Collects the positions the ListView reports as checked, skipping entries whose value is
		// false, and returns them as doubles.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels for the current screen density. For example, 16 dp at density 2.0
		// gives 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
