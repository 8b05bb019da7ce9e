/*
 * Runs a multi-step account security check. It first fetches a user token using encrypted
 * credentials, then calls a validation endpoint. The server's response code decides what happens
 * next: show up to three security questions, show a second-password input, hand off to phone
 * binding through EventBus, or close the activity with the server's message. verifyStep is shared
 * between the button handler and the response handler (0 initial, 1 questions, 2 second password).
 * userInfo comes from the application object, and its token is updated in place. bindViews runs in
 * onCreateView, before onViewCreated starts the token request.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drip.live.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.HashUtil;
import java.net.URLEncoder;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.Response;
import com.tg.live.entity.SecurityResult;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.CryptoUtil;
import com.tg.live.util.JsonParser;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.ToastUtils;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SecurityVerifyFragment extends BaseFragment {
    private Activity activity;
    private UserInfo userInfo;

    /**
     * Current stage: 0 before any answer, 1 while security questions are shown, 2 while the second
     * password is asked for. Set by onNextStep, requestUserToken and handleVerifyResponse.
     */
    private int verifyStep;

    public LinearLayout securityQuestionLayout;

    public LinearLayout secondPasswordLayout;


    private TextInputLayout answer1Layout, answer2Layout, answer3Layout;

    public EditText answerOneInput, answerTwoInput, answerThreeInput, secondPasswordInput;

    public Button nextStepButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_security_verify, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();

        // Application-wide user object; onUserTokenReceived writes the new token into it, which
        // later requests read.
        userInfo = ((AppHolder) activity.getApplication()).userInfo;
        requestUserToken();
    }

    /**
     * Resets to stage 0. The password is hashed, then encoded, and the whole query string is
     * encrypted into one "param" field. The reply map's "userToken" entry becomes the token.
     */
    public void requestUserToken() {
        verifyStep = 0;
        String builder = "userIdx=" + userInfo.getIdx() +
                "&pType=" + 1 +
                "&userId=" + userInfo.getUserName() +
                "&password=" + CryptoUtil.encode(HashUtil.hash(userInfo.getPassword()));
        HttpRequest.createApi("ThirdApi/getUserToken.aspx").setApiDomain()
                .add("param", CryptoUtil.encrypt(builder))
                .asObject(Map.class).as(RxLife.asOnMain(this))
                .subscribe(this::onUserTokenReceived, SecurityVerifyFragment::onTokenError);
    }

    private void onUserTokenReceived(Map map) throws Exception {
        // Stores the token and then submits the current stage, which is 0 right after
        // requestUserToken, so the first validation call follows.
        userInfo.setToken(map.get("userToken").toString());
        submitVerification(verifyStep);
    }

    /**
     * Used for both token and verification failures: shows the throwable's message as a toast.
     */
    private static void onTokenError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
    }


    private void bindViews(View view) {
        securityQuestionLayout = view.findViewById(R.id.security_question_layout);
        secondPasswordLayout = view.findViewById(R.id.second_password_layout);

        answer1Layout = view.findViewById(R.id.answer1_layout);
        answer2Layout = view.findViewById(R.id.answer2_layout);
        answer3Layout = view.findViewById(R.id.answer3_layout);

        answerOneInput = view.findViewById(R.id.answerOne);
        answerTwoInput = view.findViewById(R.id.answerTwo);
        answerThreeInput = view.findViewById(R.id.answerThree);
        secondPasswordInput = view.findViewById(R.id.second_password);

        nextStepButton = view.findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(v -> onNextStep(v));
    }

    /**
     * In stage 0 or 1, every visible answer field must be non-empty and hidden fields are skipped;
     * passing moves to stage 1 and submits the answers. In stage 2, a password shorter than 6
     * characters is rejected and cleared.
     */
    private void onNextStep(View v) {
        KeyboardUtil.hideKeyboard(activity);
        if (verifyStep == 0 || verifyStep == 1) {
            if (answer1Layout.getVisibility() == View.VISIBLE && answerOneInput.getText().toString().equals("")) {
                ToastUtils.show(R.string.answer_null);
                return;
            }
            if (answer2Layout.getVisibility() == View.VISIBLE && answerTwoInput.getText().toString().equals("")) {
                ToastUtils.show(R.string.answer_null);
                return;
            }
            if (answer3Layout.getVisibility() == View.VISIBLE && answerThreeInput.getText().toString().equals("")) {
                ToastUtils.show(R.string.answer_null);
                return;
            }
            verifyStep = 1;
            submitVerification(1);
        }
        // A separate if, not else: after the first block verifyStep is 1, so this block only runs
        // when the stage was already 2.
        if (verifyStep == 2) {
            // A minimum of 6 characters also means the encoded password is long enough for the
            // insert at index 5 in submitVerification.
            if (secondPasswordInput.getText().toString().length() < 6) {
                ToastUtils.show(R.string.password_wrong);
                secondPasswordInput.setText("");
                return;
            }
            submitVerification(verifyStep);
        }
    }


    private void submitVerification(int step) {
        // Returns without sending anything when no user object is available.
        if (userInfo == null) {
            return;
        }
        String userName = userInfo.getUserName();
        int userIdx = userInfo.getIdx();
        String token = userInfo.getToken();

        String param = "";
        if (step == 1) {
            // Each value is URL-encoded here and the whole string is encoded again below, so an
            // answer "a b" becomes "a+b" and then "a%2Bb".
            String builder = "userId=" + userName +
                    "&answerOne=" + URLEncoder.encode(answerOneInput.getText().toString()) +
                    "&answerTwo=" + URLEncoder.encode(answerTwoInput.getText().toString()) +
                    "&answerThree=" + URLEncoder.encode(answerThreeInput.getText().toString()) +
                    "&questionOne=" + URLEncoder.encode(String.valueOf(answer1Layout.getHint())) +
                    "&questionTwo=" + URLEncoder.encode(String.valueOf(answer2Layout.getHint())) +
                    "&questionThree=" + URLEncoder.encode(String.valueOf(answer3Layout.getHint())) +
                    "&key=" + token +
                    "&userIdx=" + userIdx;
            param = URLEncoder.encode(builder);
        } else if (step == 2) {
            String pass = URLEncoder.encode(secondPasswordInput.getText().toString());
            // Two random digits are inserted into the encoded password before sending.
            StringBuilder builder = new StringBuilder(pass);
            Random random = new SecureRandom();
            // Inserting at 5 before 2 puts the first digit at index 6 of the result: "secret1"
            // becomes "secrext1", then "seycrext1" with digits x and y.
            builder.insert(5, random.nextInt(10));
            builder.insert(2, random.nextInt(10));
            param = URLEncoder.encode("userId=" + userName +
                    "&userIdx=" + userIdx +
                    "&secondPwd=" + builder.toString() +
                    "&key=" + token);
        }

        // Stage 0 sends userId, key and userIdx as separate fields to validEncrypted; stages 1 and
        // 2 send the single encoded param to their own endpoints.
        HttpRequest request = HttpRequest.createApi("Api/PhoneBind/validEncrypted.aspx");
        switch (step) {
            case 0:
                request.setUrl("Api/PhoneBind/validEncrypted.aspx");
                request.add("userId", userName);
                request.add("key", token);
                request.add("userIdx", String.valueOf(userIdx));
                break;
            case 1:
                request.setUrl("Api/PhoneBind/validAnswer.aspx");
                request.add("param", param);
                break;
            case 2:
                request.setUrl("Api/PhoneBind/validSecondPwd.aspx");
                request.add("param", param);
                break;
        }
        request.setApiDomain().asResult(Response.class).as(RxLife.asOnMain(this))
                .subscribe(this::handleVerifyResponse, SecurityVerifyFragment::onTokenError);
    }

    private void handleVerifyResponse(Response response) throws Exception {
        // Parses the response data into SecurityResult and branches on its state code. Codes not
        // listed leave the screen and the stage unchanged.
        SecurityResult result = JsonParser.parse(response.getData(), SecurityResult.class);
        switch (result.getState().getCode()) {
            case "A00001":
                String tip1, tip2, tip3;
                tip1 = result.getResults().getQuestion1();
                tip2 = result.getResults().getQuestion2();
                tip3 = result.getResults().getQuestion3();
                // Only questions the server returned are shown, which matches onNextStep checking
                // only visible answer fields.
                if (tip1 != null) {
                    answer1Layout.setHint(tip1);
                    answer1Layout.setVisibility(View.VISIBLE);
                }
                if (tip2 != null) {
                    answer2Layout.setHint(tip2);
                    answer2Layout.setVisibility(View.VISIBLE);
                }
                if (tip3 != null) {
                    answer3Layout.setHint(tip3);
                    answer3Layout.setVisibility(View.VISIBLE);
                }
                securityQuestionLayout.setVisibility(View.VISIBLE);
                verifyStep = 1;
                nextStepButton.setVisibility(View.VISIBLE);
                break;
            case "A00009":
                secondPasswordInput.setVisibility(View.VISIBLE);
                nextStepButton.setVisibility(View.VISIBLE);
                // Stage 2 makes the next button press validate the second password.
                verifyStep = 2;
                secondPasswordInput.setVisibility(View.VISIBLE);
                nextStepButton.setVisibility(View.VISIBLE);
                break;
            case "A00006":
            case "A00007":
                // Hands off to phone binding by posting a bind action at step 0 for whichever
                // subscriber handles PhoneAction.
                PhoneAction action = new PhoneAction();
                action.setAction("bind");
                action.setStep(0);
                EventBus.getDefault().post(action);
                break;
            case "A00004":
            case "A00012":
                // Shows the server's message, then closes the hosting activity.
                ToastUtils.show(result.getState().getMsg());
                activity.finish();
                break;
            case "A00002":
            case "A00003":
            case "A00005":
            case "A00011":
                ToastUtils.show(result.getState().getMsg());
                activity.finish();
                break;
        }

    }
}
