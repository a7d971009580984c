/*
 * Builds two kinds of dialogs that invite the user to open other apps by package name.
 * dialogReligious inflates a fixed layout, re-sets each row's label through Utils.setMyBanglaText,
 * and wires each row to one hard-coded package through Utils.gotoLink. dialogShowRandomApps counts
 * the listed packages that are not installed, then draws random indexes until it hits one of them.
 * It fills a download dialog from the three parallel arrays at that index. Its button sends the
 * user to that package through Utils.gotoPlaystoreLink. The only state shared between calls is the
 * static index randomNumber.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BanglaNoteApplication;
import com.melvolio.banglanote.R;

import java.util.Random;

/**
 * Each call overwrites randomNumber; the download button's click listener keeps its own copy, so
 * every dialog opens the package it shows.
 */
public class MoreApps {

 /**
  * Holds an index from 0 to applicationNames.length - 1 once a pick succeeds. It is only read
  * inside dialogShowRandomApps, after the draw loop has set it.
  */
 private static int randomNumber;

 /**
  * applicationNames, iconNames and descriptions are parallel arrays, and one index selects the same
  * app in all three. Adding, removing or reordering an entry in one needs the same change in the
  * other two and in any packages array passed to dialogShowRandomApps.
  */
 final static String[] applicationNames = new String[]{
         "কুরআন মাজীদ",
         "নামাজের সময়",
         "দু'আ ( دعا )",
         "হাফিজী কুরআন",
         "মুন্তাখাব হাদীস",
         "ফাজায়েলে আমাল",
         "আরবি হাতে খড়ি",
         "হায়াতুস সাহাবাহ",
         "নূরানী কুরআন শিক্ষা",
         "আহলে হক মিডিয়া",
         "বর্ণমালা : পড়ি,লিখি,শিখি",
         "কন্টাক্ট ব্যাকআপ",
         "বাংলা আরবি অভিধান",
         "চাকুরী",
         "ফাযায়েলে সাদাকাত",
         "সরকারি ওয়েবসাইট",
         "প্রাথমিক মাধ্যমিক পাঠ্যবই",
         "সরকারি ফরম",
         "শব্দ জট"};
 /**
  * Mipmap resource ids, not names. dialogShowRandomApps passes the chosen one straight to
  * ImageView.setBackgroundResource.
  */
 final static int[] iconNames = new int[]{
         R.mipmap.ic_quran_bangla,
         R.mipmap.ic_salat_time,
         R.mipmap.ic_dua_bangla,
         R.mipmap.ic_hafizi_quran,
         R.mipmap.ic_muntakhab_hadith,
         R.mipmap.ic_fajayele_amal,
         R.mipmap.ic_arabic_alphabet,
         R.mipmap.ic_hayatus_sahabah,
         R.mipmap.ic_makhraj,
         R.mipmap.ic_ahle_haq,
         R.mipmap.ic_bornomala,
         R.mipmap.ic_contact_backup,
         R.mipmap.ic_bangla_to_arabic_dictionary,
         R.mipmap.ic_chakuri,
         R.mipmap.ic_fajayele_sadaqat,
         R.mipmap.ic_govt_site,
         R.mipmap.ic_govt_book,
         R.mipmap.ic_govt_form,
         R.mipmap.ic_shobdo_jot};

 /**
  * Each text goes through BanglaHandler.formatBangla before display, and the embedded \n
  * characters become line breaks in the TextView.
  */
 final static String[] descriptions = new String[]{
         "প্লে-স্টোরে সব থেকে সমৃদ্ধ বাংলা কুরআন অ্যাপ,\n১. ক) আয়াত খ) সূরা গ) বাংলা অনুবাদসহ তেলাওয়াত \n২. বাংলা/আরবি বিষয়-ভিত্তিক অনুসন্ধান\n৩. দুই-জন অনুবাদকের বাংলা অনুবাদ\n৪. আয়াতের শানে-নুযুল,টিকা, ব্যাখ্যা\n৫. হুবহু হাফিজী কুরআন মাজীদ",
         "সারা বছরের নামাজের সময়-সূচি।\nওয়াক্ত / জামাতের সময় হিসাবে অ্যালার্ম।\nনামাজ শিক্ষা, আরবি/হিজরী তারিখ, মসজিদ অনুসন্ধান।",
         "এই মুহূর্তে প্লে-স্টোরে সব থেকে সমৃদ্ধ দু'আ অ্যাপ।\nদৈনন্দিন জীবন,নামাজ নিয়ে কুরআন,হাদিসের জনপ্রিয় দু'আ, দুরুদ,ইস্তেগফার সমূহ।\nবাংলা-অর্থ,সহীহ হাদীসের দলিল ও উচ্চারণসহ।",
         "সম্পূর্ণ হাফিজী কুরআন অফলাইনে,\nসূরা ও পারা হিসাবে দ্রুত ইনডেক্সিংসহ।",
         "মুন্তাখাব হাদীস একটি অত্যন্ত জনপ্রিয় হাদীসের কিতাব। এই কিতাবখানায় একশত ভাগ শুদ্ধ/সহীহ হাদিস সংকলন করা হয়েছে। শুধু তাই নয় প্রত্যেকটি হাদিসের রেফারেন্সও খুবই সুন্দর করে উপস্থাপন করা হয়েছে। তাই এই হাদিসের কিতাবটি সর্বজন সমাদৃত হয়েছে।",
         "ফাজায়েল আমল সহীহ সিত্তাহ এর কিতাবগুলোর পর সর্বাধিক পঠিত ইসলামী কিতাব। পৃথিবীর সব প্রধান ভাষায় অনুবাদ করা। \nদাওয়াত ও তাবলিগ এর মেহেনত করনেয়ালাদের জন্য মধ্যে অধিক জনপ্রিয়। ",
         "বাচ্চাদের আরবি শেখার জন্য অত্যন্ত সুন্দর একটি এপ্স।",
         "হুজুর পাক(সঃ) এর অতীব নিকটবর্তী মানুষেরা হলেন সাহাবা(রাঃ)গন।\nযাদের সম্পর্কে স্বয়ং রাসুলে কারীম(সঃ) এরশাদ ফরমান, \"আমার সাহাবীরা হল আকাশের নক্ষত্রের ন্যায়। যদি তোমরা তাদের মধ্য থেকে কোন একজনের জীবনাদর্শ অনুযায়ী নিজের জিন্দেগীকে পরিচালনা কর তাহলে তোমরা সঠিকপথ প্রাপ্ত হবে।\"\nহায়াতুস্ সাহাবাহ্ নামক এপ্লিকিশনটিতে রাসুল(সঃ)এর সাহাবা(রাঃ)দের জীবনের কিছু ঘটনা 'হায়াতুস্ সাহাবাহ্' বই থেকে নিয়া হয়েছে।",
         "মাখরাজ আরবি বর্ণমালার সঠিক উচ্চারণ শেখার ও বানান করে কুরআন পড়ার জন্য একটি অ্যাপ। এই অ্যাপ্লিকেশনটি বাংলা ভাষাভাষী যারা আরবি শিখতে চান ও কুরআন দেখে পড়া শিখতে চান শুধুমাত্র তাদের জন্য।",
         "৮৭ টি ক্যাটেগরিতে প্রায় ২০০০ বিষয়ে বিজ্ঞ আলেমের হাদিস-কুরআন এর সনদসহ উত্তর দেয়া আছে। সার্চ , শেয়ার , ফন্ট ছোট/বড় করার অপশন দেয়া আছে। সময় নিয়ে পড়লে অনেক বিষয়ে ধারনা সাফ হবে আশা করি।",
         "ছবি,অডিও,খেলা দিয়ে বাংলা বর্ণমালা,সংখ্যা শিখি।\nবাচ্চাদের জন্য লেখা,পড়া,অনুশীলন এর অ্যাপ",
         "\"ফোন নষ্ট হোক আর হারিয়ে যাক, কন্টাক্ট হারাবে না\" \nনিজের ইনবক্স/ড্রপবক্স/ডিভাইস এ রেখে দিন. \nঅন্য এন্ড্রয়েড/আইফোনে মিনিটের মধ্যে ট্রান্সফার করে ফেলুন,\n\"কন্টাক্ট ব্যাকআপ\" ব্যবহার করে, কোনো ডুপ্লিকেট ছাড়া!",
         "আরবি->বাংলা ও বাংলা->আরবি ডিকশনারী",
         "টাটকা চাকুরীর খবর নির্ভরযোগ্য সূত্র থেকে ।",
         "শায়খুল হাদীস হযরত মাওলানা যাকারিয়া রহ. রচিত ঈমান আমল ও দাওয়াত-তাবলীগের জযবা পয়দাকারী মশহুর কিতাব ‘ফাযায়েলে সাদাকাত’। কিতাবটিতে মাল খরচ করার ফযীলত, কৃপণতার নিন্দা, আত্মীয়-স্বজনের সাথে সুসম্পর্ক বজায়, যাকাতের গুরুত্ব, যাকাত না দেয়ার ব্যাপারে হুশিয়ারী প্রভৃতি বিষয়ক হাদীস একত্রিত করা হয়েছে।",
         "এখন সরকারী, বেসরকারী সকল প্রতিষ্ঠানের ওয়েবসাইট ঠিকানা এখন এই অ্যাপে।\n৬১ টি মন্ত্রণালয় ও বিভাগ\n৩৫১ টি অধিদপ্তর ও অন্যান্য\n৮ টি বিভাগ\n৬৪ টি জেলা\n৪৮৯ টি উপজেলা\n৪৫৫০ টি ইউনিয়ন\n৮২ টি বিশ্ববিদ্যালয়\n৯১৩ টি বেসরকারী প্রতিষ্ঠান\n------ এর ওয়েবসাইট ঠিকানা এই অ্যাপে একত্রিত করা হয়েছে ।\n\nসহজ সার্চ অপশন, শেয়ার ।\nইংরেজি , বাংলা ভার্শন। ",
         "জাতীয় শিক্ষাক্রম ও পাঠ্যপুস্তক বোর্ড (এনসিটিবি) NCTB কর্তৃক ১ম শ্রেণীর, ২য় শ্রেণীর, ৩য় শ্রেণীর, ৪র্থ শ্রেণীর,৫ম শ্রেণীর, ৬ষ্ঠ শ্রেণীর, ৭ম শ্রেণীর, ৮ম শ্রেণীর, ৯ম ও ১০ম শ্রেণীর বই সমূহ অ্যাপ থেকে পড়া যাবে।\nবাংলাদেশের সকল প্রাথমিক , মাধ্যমিক ছাত্র-ছাত্রীদের জন্য।\nবাংলা, ব্যাকরণ, ইংরেজী, গ্রামার, গণিত, রসায়ন, পদার্থবিদ্যা, ইসলাম শিক্ষা, বিজ্ঞান, সমাজ বিজ্ঞান, কৃষি বিজ্ঞান, জীববিদ্যা, উচ্চগণিত , মৃত্তিকা বিজ্ঞান, বাংলাদেশ ও ওয়ার্ল্ড অ্যাফেয়ার্স, ফাইন আর্টস বুক, আইসিটি, ফিজিক্যাল স্ট্যাডিজ, হোম সায়েন্স ইত্যাদি ।",
         "বাংলাদেশ সরকারের সকল প্রকার ফরম এই অ্যাপ দিয়ে ডাউনলোড করে প্রিন্ট / শেয়ার করতে পারবেন।\nদ্রুত সার্চের সুবিধা।\nবাংলা ,ইংলিশ দুই সংস্করণেই।",
         "আপনার বাংলা শব্দ-ভান্ডার গভীরতা পরীক্ষা করুন।\nনানান বিভাগের বাংলা শব্দ নিয়ে সময় কাটানোর দারুন খেলা।"};


 /**
  * Shows the full list of app rows at once and needs no packages argument, because every row's
  * package is written into its own click listener. The Activity is passed on to
  * Utils.setMyBanglaText and Utils.gotoLink.
  */
 public static void dialogReligious(final Activity context) {
  final Dialog dialog = new Dialog(context);

  // Android requires requestWindowFeature before setContentView, so these calls must stay in this
  // order or the title removal fails.
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  // A transparent window background lets only the layout's own drawn shape show, without the
  // default dialog frame around it.
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialog.setContentView(R.layout.dialog_custom_row);
  dialog.setCancelable(true);

  // Every id looked up here must exist in dialog_custom_row. A missing one makes findViewById
  // return null, and the later setOnClickListener call on it would throw.
  LinearLayout layoutChakuri = dialog.findViewById(R.id.layout_chakuri);
  LinearLayout layoutBornamala = dialog.findViewById(R.id.layout_bornamala);
  LinearLayout layoutContactBackup = dialog.findViewById(R.id.layout_contact_backup);
  LinearLayout layoutBanglaNote = dialog.findViewById(R.id.layout_bangla_note);
  LinearLayout layoutQuran = dialog.findViewById(R.id.layout_quran);
  LinearLayout layoutBanglaArabicDictionary = dialog.findViewById(R.id.layout_bangla_arabic_dictionary);
  LinearLayout layoutHafiziQuran = dialog.findViewById(R.id.layout_hafizi_quran);
  LinearLayout layoutSalatTime = dialog.findViewById(R.id.layout_salat_time);
  LinearLayout layoutDua = dialog.findViewById(R.id.layout_dua);
  LinearLayout layoutMuntakhab = dialog.findViewById(R.id.layout_muntakhab);
  LinearLayout layoutFajayeleAmal = dialog.findViewById(R.id.layout_fajayele_amal);
  LinearLayout layoutHayatusSahabah = dialog.findViewById(R.id.layout_hayatus_sahabah);
  LinearLayout layoutMakhraj = dialog.findViewById(R.id.layout_makhraj);

  LinearLayout layoutArabicAlphabet = dialog.findViewById(R.id.layout_arabic_alphabet);
  LinearLayout layoutAhleHaq = dialog.findViewById(R.id.layout_ahle_haq);
  TextView tvOthers = dialog.findViewById(R.id.tv_others);
  // Each label is re-set with the text it already has from the layout, routed through the helper.
  // Editing a label's wording therefore happens in the layout, not here.
  Utils.setMyBanglaText(context, tvOthers, tvOthers.getText().toString());

  TextView txtChakuri = dialog.findViewById(R.id.txt_chakuri);
  Utils.setMyBanglaText(context, txtChakuri, txtChakuri.getText().toString());

  TextView txtHafiziQuran = dialog.findViewById(R.id.txt_hafizi_quran);
  Utils.setMyBanglaText(context, txtHafiziQuran, txtHafiziQuran.getText().toString());

  TextView txtSalatTime = dialog.findViewById(R.id.txt_salat_time);
  Utils.setMyBanglaText(context, txtSalatTime, txtSalatTime.getText().toString());

  TextView txtDua = dialog.findViewById(R.id.txt_dua);
  Utils.setMyBanglaText(context, txtDua, txtDua.getText().toString());

  TextView txtBornomala = dialog.findViewById(R.id.txt_bornomala);
  Utils.setMyBanglaText(context, txtBornomala, txtBornomala.getText().toString());

  TextView txtContactBackup = dialog.findViewById(R.id.txt_contact_backup);
  Utils.setMyBanglaText(context, txtContactBackup, txtContactBackup.getText().toString());

  TextView txtQuran = dialog.findViewById(R.id.txt_quran);
  Utils.setMyBanglaText(context, txtQuran, txtQuran.getText().toString());

  TextView txtBanglaArabicDictionary = dialog.findViewById(R.id.txt_bangla_arabic_dictionary);
  Utils.setMyBanglaText(context, txtBanglaArabicDictionary, txtBanglaArabicDictionary.getText().toString());

  TextView txtBanglaNote = dialog.findViewById(R.id.txt_bangla_note);
  Utils.setMyBanglaText(context, txtBanglaNote, txtBanglaNote.getText().toString());

  TextView txtMuntakhab = dialog.findViewById(R.id.txt_muntakhab);
  Utils.setMyBanglaText(context, txtMuntakhab, txtMuntakhab.getText().toString());

  TextView txtFajayeleAmal = dialog.findViewById(R.id.txt_fajayele_amal);
  Utils.setMyBanglaText(context, txtFajayeleAmal, txtFajayeleAmal.getText().toString());

  TextView txtHayatusSahabah = dialog.findViewById(R.id.txt_hayatus_sahabah);
  Utils.setMyBanglaText(context, txtHayatusSahabah, txtHayatusSahabah.getText().toString());

  TextView txtMakhraj = dialog.findViewById(R.id.txt_makhraj);
  Utils.setMyBanglaText(context, txtMakhraj, txtMakhraj.getText().toString());

  TextView txtAhleHaq = dialog.findViewById(R.id.txt_ahle_haq);
  Utils.setMyBanglaText(context, txtAhleHaq, txtAhleHaq.getText().toString());


  // Every row listener follows the same pattern: dismiss first, then hand one package name to
  // Utils.gotoLink. The dialog then does not stay on screen behind whatever the link opens.
  layoutHafiziQuran.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.hafeziquran");

   }
  });

  layoutSalatTime.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.namajtime");
   }
  });

  layoutDua.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.dua.bangla");
   }
  });

  layoutBornamala.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.bnalphabet");
   }
  });

  layoutChakuri.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.job.advertise");
   }
  });

  layoutContactBackup.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.contact");
   }
  });

  layoutBanglaNote.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.banglanote");
   }
  });

  layoutQuran.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.quran");
   }
  });

  layoutBanglaArabicDictionary.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.ar.bn");
   }
  });

  layoutMuntakhab.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.muntakhab_hadith");
   }
  });

  layoutFajayeleAmal.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.fazayaleamal");
   }
  });

  layoutHayatusSahabah.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.lifestyle.sahaba");
   }
  });

  layoutArabicAlphabet.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.aralphabet");
   }
  });

  layoutMakhraj.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.makhraj");
   }
  });

  layoutAhleHaq.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.masayel");
   }
  });
  // These five rows are looked up inline and are not kept in variables. Their labels skip the
  // setMyBanglaText pass that the rows above receive.
  dialog.findViewById(R.id.linFajayeleSadaqat).setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.fazayel_sadakat");

   }
  });
  dialog.findViewById(R.id.linGovtSite).setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "tos.govt.bangladesh");

   }
  });
  dialog.findViewById(R.id.linGovtForm).setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.gov_form");

   }
  });
  dialog.findViewById(R.id.linBook).setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.nctb");

   }
  });
  dialog.findViewById(R.id.linShobdoJot).setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    Utils.gotoLink(context, "com.melvolio.wordmaster.bangla");
   }

  });
  // The dialog was created just above and has not been shown. isShowing() is false here, so this
  // call displays it.
  if(dialog.isShowing())
   dialog.dismiss();
  else
   dialog.show();
 }


 /**
  * Picks one app whose package is not installed and shows its icon, name and description with a
  * download button; shows nothing when every app is installed. packages must be index-aligned
  * with applicationNames, iconNames and descriptions and hold at least applicationNames.length
  * entries. A shorter array throws
  * ArrayIndexOutOfBoundsException. context must be an Activity, because both the click handler and
  * the show guard cast it.
  */
 public static void dialogShowRandomApps(final Context context,final String[] packages) {

  // maxValue is the last valid index. With the 19 names listed it is 18, and it bounds both the
  // counting loop and the random draw.
  int maxValue = applicationNames.length-1;
  int minValue = 0;

  Random random = new Random();
  // with every listed app installed there is nothing to promote
  int notInstalled = 0;
  // This makes one installed-check per listed app, with indexes 0 through 18. It reads packages
  // only up to maxValue, so extra trailing entries in packages are ignored.
  for (int i = minValue; i <= maxValue; i++) {
   if (!Utils.isAppInstalled(context, packages[i])) notInstalled++;
  }
  // Returning here is what lets the draw loop below finish. That loop only ends on an index whose
  // package is not installed.
  if (notInstalled == 0) return;
  // pick a random app that is not installed yet
  do {
   // nextInt(bound) returns 0 to bound-1. The bound is (18 - 0) + 1 = 19, so any index from 0 to
   // 18 can come up. This is rejection sampling: if 1 of 19 apps is missing, each draw succeeds
   // with chance 1/19, which takes about 19 draws on average.
   randomNumber = random.nextInt((maxValue - minValue) + 1) + minValue;
   // This debug line calls isAppInstalled again, so each draw checks the same package twice: once
   // here and once in the loop condition.
   Log.d("DREG_DREG",applicationNames[randomNumber]+": "+ Utils.isAppInstalled(context,packages[randomNumber]));
  }while (Utils.isAppInstalled(context,packages[randomNumber]));


  // The dialog is built from the plain Context, but showing it later relies on the Activity checks
  // at the end of the method.
  final Dialog dialog = new Dialog(context);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  // Here setContentView comes before setBackgroundDrawable. Only requestWindowFeature has to come
  // first.
  dialog.setContentView(R.layout.layout_download);
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialog.setCancelable(true);

  ImageView imgViewHeader = dialog.findViewById(R.id.img);

  // The same index selects the icon, the title and the description. That is why the three arrays
  // must stay aligned with packages.
  imgViewHeader.setBackgroundResource(iconNames[randomNumber]);

  TextView title = dialog.findViewById(R.id.tvChangeTranslator);
  // The Bangla typeface comes from the application singleton. Setting it on the title, the
  // description and the button keeps all three rendered alike.
  title.setTypeface(BanglaNoteApplication.getInstance().getBanglaTypeface());
  title.setText(BanglaHandler.formatBangla(applicationNames[randomNumber]));

  TextView readMe = dialog.findViewById(R.id.tvReadMe);
  readMe.setTypeface(BanglaNoteApplication.getInstance().getBanglaTypeface());
  readMe.setText(BanglaHandler.formatBangla(descriptions[randomNumber]));

  Button downloadButton = dialog.findViewById(R.id.buttonDownload);
  downloadButton.setTypeface(BanglaNoteApplication.getInstance().getBanglaTypeface());
  // The button label comes from the string resource R.string.download, so its wording is changed
  // in resources rather than here.
  downloadButton.setText(BanglaHandler.formatBangla(context.getResources().getString(R.string.download)));

  // the app this dialog shows, even if a later dialog picks another one
  final int shown = randomNumber;
  downloadButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialog.dismiss();
    // This cast throws ClassCastException if dialogShowRandomApps was called with a non-Activity
    // Context. The same cast is used in the show guard below.
    Utils.gotoPlaystoreLink((Activity) context,packages[shown]);
   }
  });
  // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices can check only
  // isFinishing. Showing a dialog on a finishing or destroyed Activity raises a window
  // BadTokenException, so in that case the dialog is silently not shown.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
   if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
    dialog.show();
   }
  } else {
   if (!((Activity) context).isFinishing()) dialog.show();
  }
 }

}
